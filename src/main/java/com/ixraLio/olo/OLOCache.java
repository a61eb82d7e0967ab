/*
 * Keeps static values for the whole process: the application context, which preference classes use
 * to reach storage, the logged-in account, and a main-screen launching flag that has only a setter
 * here.
 */
package com.ixraLio.olo;

import android.content.Context;

/**
 * Process-wide values set at start-up and at login.
 */
public class OLOCache {

    private static Context context;

    private static String account;

    // 主界面是否正在启动
    private static boolean mainTaskLaunching;

    public static void setContext(Context context) {
        // Stores the application context, not the one passed in, so an activity given here is not
        // kept alive for the whole process.
        OLOCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        OLOCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }
}
