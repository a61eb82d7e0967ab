/*
 * Part of the NIM stand-in (see NimCloud): friends (the backend's Friends, through backend.ImApi)
 * and the blacklist (its Blacklist table).
 */
package com.netease.nimlib.sdk;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.ImApi;

class CloudFriendService implements FriendService {

    @Override
    public List<String> getFriendAccounts() {
        return NimCloud.query(new ArrayList<String>(), new NimCloud.Work<List<String>>() {
            @Override
            public List<String> run(BackendServer server, String account) {
                return ImApi.friends(server, account);
            }
        });
    }

    @Override
    public List<String> getBlackList() {
        return NimCloud.query(new ArrayList<String>(), new NimCloud.Work<List<String>>() {
            @Override
            public List<String> run(BackendServer server, String account) {
                List<String> accounts = new ArrayList<>();
                for (JSONObject row : blacklist(server, account)) {
                    accounts.add(row.getString("BlackUserName"));
                }
                return accounts;
            }
        });
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(final String black) {
        return NimCloud.request(new NimCloud.Work<Void>() {
            @Override
            public Void run(BackendServer server, String account) {
                boolean removed = false;
                for (JSONObject row : blacklist(server, account)) {
                    if (row.getString("BlackUserName").equalsIgnoreCase(black)) {
                        removed = server.table("Blacklist").remove(row);
                    }
                }
                if (!removed) {
                    throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                }
                return null;
            }
        });
    }

    private static List<JSONObject> blacklist(BackendServer server, final String account) {
        return server.table("Blacklist").where(row -> account.equalsIgnoreCase(row.getString("UserName")));
    }
}
