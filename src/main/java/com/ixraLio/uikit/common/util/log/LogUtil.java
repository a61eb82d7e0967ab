package com.ixraLio.uikit.common.util.log;

import android.util.Log;

/**
 * Logging for the app and the UI kit. A null message is logged as "null".
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
