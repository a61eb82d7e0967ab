package com.ixraLio.olo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraLio.olo.OLOCache;

/**
 * The saved account: its name, password and IM token. Each is null until a login saves it.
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

    /** Saves what a login gives: the account, its password and the IM token. */
    public static void saveUserLogin(String account, String password, String token) {
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account)
                .putString(KEY_USER_PASSWORD, password).putString(KEY_USER_TOKEN, token).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return OLOCache.getContext().getSharedPreferences("olo", Context.MODE_PRIVATE);
    }
}
