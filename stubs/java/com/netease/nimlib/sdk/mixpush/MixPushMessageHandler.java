/* Stand-in for the NIM SDK's handler of vendor push messages; no vendor push reaches this stand-in. */
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}
