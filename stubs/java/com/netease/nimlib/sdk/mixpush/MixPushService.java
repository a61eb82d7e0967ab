/* Stand-in for the NIM SDK's MixPushService; no FCM push reaches this stand-in. */
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

public interface MixPushService {
    boolean isFCMIntent(Intent intent);

    String parseFCMPayload(Intent intent);
}
