package com.ixraLio.olo.main.viewholder;

/**
 * The tabs' function rows with an unread count. None registers a callback for the count in this
 * app, so there is none to drop when a tab goes.
 */
public class FuncViewHolder {

    public static void unRegisterUnreadNumChangedCallback() {
    }
}
