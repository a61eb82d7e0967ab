/* Stand-in for the NIM SDK's TeamFieldEnum: the fields given to a team at its creation. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name
}
