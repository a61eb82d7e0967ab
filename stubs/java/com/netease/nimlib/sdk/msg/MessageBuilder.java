/* Stand-in for the NIM SDK's MessageBuilder: new messages from the logged-in account. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    /** A message with no content, standing for the session (a notification's target). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessage message = new IMMessage(sessionId, sessionType);
        message.setFromAccount(NIMClient.getCurrentAccount());
        message.setTime(time);
        return message;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage message = createEmptyMessage(sessionId, sessionType, System.currentTimeMillis());
        message.setContent(text);
        return message;
    }
}
