/* Stand-in for Heytap's push client: no vendor push service runs here, so it does nothing. */
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }
}
