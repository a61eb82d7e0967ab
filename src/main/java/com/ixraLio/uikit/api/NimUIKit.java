package com.ixraLio.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixraLio.uikit.api.model.location.LocationProvider;
import com.ixraLio.uikit.api.model.main.CustomPushContentProvider;
import com.ixraLio.uikit.api.model.main.OnlineStateContentProvider;
import com.ixraLio.uikit.api.model.team.TeamChangedObservable;
import com.ixraLio.uikit.api.model.user.UserInfoProvider;
import com.ixraLio.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Entry point of the UI kit: the app hands it its context, options and providers at start-up.
 */
public class NimUIKit {

    private static Context context;
    private static UIKitOptions options;
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    private static TeamChangedObservable teamChangedObservable = new TeamChangedObservable();

    /**
     * Called after NIMClient.init: the kit starts listening to the IM client.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.options = options;
        teamChangedObservable = new TeamChangedObservable();
        teamChangedObservable.observeClient();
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

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    /**
     * Opens the chat with the account.
     */
    public static void startP2PSession(Context context, String account) {
        SessionActivity.start(context, account, SessionTypeEnum.P2P);
    }

    /**
     * Opens the team's chat.
     */
    public static void startTeamSession(Context context, String tid) {
        SessionActivity.start(context, tid, SessionTypeEnum.Team);
    }

    /**
     * Opens the contact selector for a result: RESULT_OK with the chosen accounts in
     * ContactSelectActivity.RESULT_DATA. The context must be an Activity.
     */
    public static void startContactSelector(Context context, ContactSelectActivity.Option option, int requestCode) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(ContactSelectActivity.EXTRA_DATA, option);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
