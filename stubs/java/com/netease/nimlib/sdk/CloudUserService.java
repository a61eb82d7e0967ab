/*
 * Part of the NIM stand-in (see NimCloud): user info, which is the backend's Users rows (account
 * UserName, name ContactName, avatar HeadPortraitUrl).
 */
package com.netease.nimlib.sdk;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

class CloudUserService implements UserService {

    @Override
    public NimUserInfo getUserInfo(final String account) {
        return NimCloud.query(null, new NimCloud.Work<NimUserInfo>() {
            @Override
            public NimUserInfo run(BackendServer server, String me) {
                JSONObject user = NimCloud.user(server, account);
                return user == null ? null : NimCloud.userInfo(user);
            }
        });
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
        return NimCloud.request(new NimCloud.Work<List<NimUserInfo>>() {
            @Override
            public List<NimUserInfo> run(BackendServer server, String me) {
                List<NimUserInfo> infos = new ArrayList<>();
                for (String account : accounts) {
                    JSONObject user = NimCloud.user(server, account);
                    if (user != null) {
                        infos.add(NimCloud.userInfo(user));
                    }
                }
                if (infos.isEmpty()) {
                    throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                }
                return infos;
            }
        });
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
        return NimCloud.request(new NimCloud.Work<Void>() {
            @Override
            public Void run(BackendServer server, String me) {
                JSONObject user = NimCloud.user(server, me);
                // Only the AVATAR field is stored and any other field is silently dropped, while
                // the SDK would save each field given; the call still succeeds either way.
                for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
                    if (field.getKey() == UserInfoFieldEnum.AVATAR) {
                        user.put("HeadPortraitUrl", String.valueOf(field.getValue()));
                    }
                }
                server.log("user info of " + me + " changed: " + fields.keySet());
                return null;
            }
        });
    }
}
