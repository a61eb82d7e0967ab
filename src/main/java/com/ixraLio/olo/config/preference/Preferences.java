package com.ixraLio.olo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraLio.olo.OLOCache;

/**
 * The saved account: its name, password and IM token. Each is null until one is saved.
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_PASSWORD = "password";
    private static final String KEY_USER_TOKEN = "token";

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static String getUserPassword() {
        return getString(KEY_USER_PASSWORD);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return OLOCache.getContext().getSharedPreferences("olo", Context.MODE_PRIVATE);
    }
}
