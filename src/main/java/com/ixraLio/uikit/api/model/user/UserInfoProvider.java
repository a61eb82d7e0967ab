package com.ixraLio.uikit.api.model.user;

import com.ixraLio.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * User info of IM accounts, from the IM client.
 */
public class UserInfoProvider {

    /**
     * The account's user info, or null when the client has none.
     */
    public UserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    /**
     * The account's name, or the account itself when the client has no user info for it.
     */
    public String getDisplayName(String account) {
        UserInfo info = getUserInfo(account);
        return info == null ? account : info.getName();
    }

    /**
     * Fetches the account's user info from the cloud; the callback runs on the main thread.
     */
    public void getUserInfoAsync(String account, final SimpleCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        boolean success = code == ResponseCode.RES_SUCCESS && result != null && !result.isEmpty();
                        callback.onResult(success, success ? result.get(0) : null, code);
                    }
                });
    }
}
