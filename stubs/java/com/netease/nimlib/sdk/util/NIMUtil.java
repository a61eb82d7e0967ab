/* Stand-in for the NIM SDK's NIMUtil: the app runs in one process here. */
package com.netease.nimlib.sdk.util;

import android.content.Context;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
