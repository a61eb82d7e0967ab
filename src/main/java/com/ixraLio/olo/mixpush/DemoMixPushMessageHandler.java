package com.ixraLio.olo.mixpush;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/**
 * Handles vendor push messages for the IM client; the SDK's default handling is kept.
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {
}
