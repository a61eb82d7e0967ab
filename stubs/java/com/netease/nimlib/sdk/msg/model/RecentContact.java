/* Stand-in for the NIM SDK's RecentContact: a session of the logged-in account with its last message. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final IMMessage lastMessage;

    public RecentContact(IMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** The other account, or the team's id. */
    public String getContactId() {
        return lastMessage.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return lastMessage.getSessionType();
    }

    public String getContent() {
        return lastMessage.getContent();
    }

    public long getTime() {
        return lastMessage.getTime();
    }
}
