package com.ixraLio.uikit.api;

/**
 * Options for NimUIKit.init.
 */
public class UIKitOptions {
    // UI kit 的缓存目录
    public String appCacheDir;
}
