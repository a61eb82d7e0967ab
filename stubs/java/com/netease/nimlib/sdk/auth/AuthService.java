/* Stand-in for the NIM SDK's AuthService: the login call only (NimCloud answers it; no token is checked here). */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);
}
