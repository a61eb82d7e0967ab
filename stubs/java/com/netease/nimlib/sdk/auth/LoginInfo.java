/* Stand-in for the NIM SDK's LoginInfo: an IM account and its token (no token is checked here, so only the account is kept). */
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;

    public LoginInfo(String account, String token) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
