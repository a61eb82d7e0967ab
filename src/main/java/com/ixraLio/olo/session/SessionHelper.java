package com.ixraLio.olo.session;

import android.content.Context;

import com.ixraLio.uikit.api.NimUIKit;

/**
 * Opens IM sessions for the app's screens.
 */
public class SessionHelper {

    public static void init() {
    }

    /**
     * Opens the chat with the account.
     */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /**
     * Opens the team's chat.
     */
    public static void startTeamSession(Context context, String tid) {
        NimUIKit.startTeamSession(context, tid);
    }
}
