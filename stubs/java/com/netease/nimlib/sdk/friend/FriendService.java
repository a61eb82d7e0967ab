/* Stand-in for the NIM SDK's FriendService: the logged-in account's friends and blacklist. */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.List;

public interface FriendService {
    List<String> getFriendAccounts();

    List<String> getBlackList();

    InvocationFuture<Void> removeFromBlackList(String account);
}
