/*
 * Shared key constant, the string "account", for passing account values.
 */
package com.ixraLio.olo.main.model;

/**
 * [参数集合]
 */
public interface Extras {
    public static final String EXTRA_ACCOUNT = "account";
}
