package com.ixraLio.uikit.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings (such as "user_language") in one SharedPreferences file. init must run before
 * the first read; OLOApplication calls it first in onCreate.
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "olo_settings";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static boolean commitString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static boolean commitBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }
}
