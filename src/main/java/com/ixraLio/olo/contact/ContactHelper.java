package com.ixraLio.olo.contact;

/**
 * Contact-list set-up for the UI kit.
 */
public class ContactHelper {

    public static void init() {
    }
}
