package com.ixraLio.olo;

import com.ixraLio.olo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;

/**
 * IM set-up that runs once the UI kit is ready.
 */
public class NIMInitManager {

    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * true applies the user's message-reminder setting to the IM client; false turns reminders off.
     */
    public void init(boolean register) {
        NIMClient.toggleNotification(register && UserPreferences.getNotificationToggle());
    }
}
