/* Stand-in for the NIM SDK's NIMPushClient: it keeps the registered handler; no vendor push arrives here. */
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
