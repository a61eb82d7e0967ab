/*
 * Stand-in for the NIM SDK's NIMClient (the IM cloud cannot be had here). It keeps the logged-in
 * account and hands out the stand-in services; their data lives in NimCloud, in this JVM.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static String currentAccount;

    /** A LoginInfo logs that account in, as the SDK's auto login does; null leaves no one logged in. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        currentAccount = info == null ? null : info.getAccount();
        NimCloud.startClient();
    }

    /** AuthService's login: that account is logged in from now on. */
    static void login(LoginInfo info) {
        currentAccount = info.getAccount();
    }

    public static <T> T getService(Class<T> service) {
        return NimCloud.service(service);
    }

    /** This stand-in shows no notifications, so there is nothing to turn on or off. */
    public static void toggleNotification(boolean on) {
    }

    public static String getCurrentAccount() {
        return currentAccount;
    }
}
