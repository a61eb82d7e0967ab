package com.ixraLio.olo;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/**
 * The options NIMClient.init is given.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 云信 SDK 的文件存放目录
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";
        return options;
    }

    /**
     * The app's cache folder, on external storage when there is one.
     */
    public static String getAppCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
