/* Stand-in for the NIM SDK's TeamTypeEnum. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal,
    Advanced
}
