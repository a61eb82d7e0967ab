/* Stand-in for the NIM SDK's NIMPushClient: no vendor push arrives here, so the handler is never called. */
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
    }
}
