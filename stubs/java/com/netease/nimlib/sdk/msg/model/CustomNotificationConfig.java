/* Stand-in for the NIM SDK's CustomNotificationConfig. */
package com.netease.nimlib.sdk.msg.model;

public class CustomNotificationConfig {
    public boolean enablePush;
    public boolean enablePushNick;
    public boolean enableUnreadCount;
}
