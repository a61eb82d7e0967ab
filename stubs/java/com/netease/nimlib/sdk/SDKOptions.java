/* Stand-in for the NIM SDK's SDKOptions: the options the app sets at start-up. */
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Where the SDK keeps its files. */
    public String sdkStorageRootPath;
}
