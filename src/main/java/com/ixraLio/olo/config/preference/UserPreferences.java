/*
 * Reads and writes the message-reminder switch in the shared "olo" preferences file, where an
 * unset value reads as on.
 */
package com.ixraLio.olo.config.preference;

/**
 * The user's own settings.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    // 消息提醒开关，默认打开
    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        // commit writes at once, so the new value is stored when this returns.
        Preferences.getSharedPreferences().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).commit();
    }
}
