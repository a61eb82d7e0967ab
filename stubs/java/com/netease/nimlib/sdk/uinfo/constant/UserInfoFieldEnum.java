/* Stand-in for the NIM SDK's UserInfoFieldEnum: the user info fields the app changes. */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    AVATAR
}
