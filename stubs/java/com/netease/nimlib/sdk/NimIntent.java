/* Stand-in for the NIM SDK's NimIntent: the extra of a notification's intent that holds its messages. */
package com.netease.nimlib.sdk;

public class NimIntent {
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nimlib.sdk.EXTRA_NOTIFY_CONTENT";
}
