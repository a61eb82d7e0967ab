/*
 * Installs itself as the default uncaught-exception handler on the first getInstance call. It logs
 * each uncaught throwable with its thread name and stack trace, then passes it on to the handler
 * that was the default before, so that handler's behaviour still runs.
 */
package com.ixraLio.olo.common.util.crash;

import android.content.Context;

import com.ixraLio.uikit.common.util.log.LogUtil;

/**
 * Logs an uncaught exception, then hands it to the handler that was there before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static AppCrashHandler instance;

    private final Thread.UncaughtExceptionHandler previous;

    private AppCrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("AppCrashHandler", thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
