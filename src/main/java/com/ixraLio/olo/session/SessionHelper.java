package com.ixraLio.olo.session;

/**
 * Opens IM sessions for the app's screens.
 */
public class SessionHelper {

    public static void init() {
    }
}
