package com.ixraLio.uikit.api;

import android.content.Context;

import com.ixraLio.uikit.api.model.location.LocationProvider;
import com.ixraLio.uikit.api.model.main.CustomPushContentProvider;
import com.ixraLio.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nimlib.sdk.NIMClient;

/**
 * Entry point of the UI kit: the app hands it its context, options and providers at start-up.
 */
public class NimUIKit {

    private static Context context;
    private static UIKitOptions options;
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;

    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.options = options;
    }

    /**
     * The application context kept by init.
     */
    public static Context getContext() {
        return context;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    /**
     * The IM account that is logged in, or null.
     */
    public static String getAccount() {
        return NIMClient.getCurrentAccount();
    }
}
