/*
 * Part of the NIM stand-in (see NimCloud): messages, kept in the backend's Messages table. A P2P
 * message is seen by its sender and its receiver, a team's by the team's members.
 */
package com.netease.nimlib.sdk;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

class CloudMsgService implements MsgService {

    /**
     * The resend flag is ignored here, unlike the real SDK, which uses it to send a failed message
     * again; in this stub every call, resends included, adds a new row to Messages.
     */
    @Override
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        return NimCloud.request(new NimCloud.Work<Void>() {
            @Override
            public Void run(BackendServer server, String account) {
                String to;
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    JSONObject team = CloudTeamService.team(server, message.getSessionId());
                    if (team == null) {
                        throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                    }
                    if (!CloudTeamService.isMember(team, account)) {
                        throw new CloudFuture.Failure(ResponseCode.RES_FORBIDDEN);
                    }
                    to = team.getString("Id");
                } else {
                    JSONObject user = NimCloud.user(server, message.getSessionId());
                    if (user == null) {
                        throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                    }
                    to = user.getString("UserName");
                }
                JSONObject row = new JSONObject();
                row.put("SessionType", message.getSessionType().name());
                row.put("FromAccount", account);
                row.put("To", to);
                row.put("Content", message.getContent());
                row.put("Time", message.getTime());
                server.table("Messages").add(row);
                message.setFromAccount(account);
                return null;
            }
        });
    }

    @Override
    public List<IMMessage> queryMessageListBlock(final String sessionId, final SessionTypeEnum sessionType) {
        return NimCloud.query(new ArrayList<IMMessage>(), new NimCloud.Work<List<IMMessage>>() {
            @Override
            public List<IMMessage> run(BackendServer server, String account) {
                List<IMMessage> list = new ArrayList<>();
                for (IMMessage message : visible(server, account)) {
                    if (message.getSessionType() == sessionType && message.getSessionId().equalsIgnoreCase(sessionId)) {
                        list.add(message);
                    }
                }
                return list;
            }
        });
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        return NimCloud.query(new ArrayList<RecentContact>(), new NimCloud.Work<List<RecentContact>>() {
            @Override
            public List<RecentContact> run(BackendServer server, String account) {
                Map<String, IMMessage> last = new LinkedHashMap<>();
                for (IMMessage message : visible(server, account)) {
                    String key = message.getSessionType() + "/" + message.getSessionId().toLowerCase();
                    last.remove(key);
                    last.put(key, message);
                }
                List<RecentContact> recent = new ArrayList<>();
                for (IMMessage message : last.values()) {
                    recent.add(0, new RecentContact(message));
                }
                return recent;
            }
        });
    }

    /** The messages the account sees, oldest first, as it sees them. */
    private static List<IMMessage> visible(BackendServer server, String account) {
        List<IMMessage> messages = new ArrayList<>();
        for (JSONObject row : server.table("Messages").rows()) {
            String from = row.getString("FromAccount");
            String to = row.getString("To");
            IMMessage message;
            if (SessionTypeEnum.Team.name().equals(row.getString("SessionType"))) {
                JSONObject team = CloudTeamService.team(server, to);
                if (team == null || !CloudTeamService.isMember(team, account)) {
                    continue;
                }
                message = new IMMessage(to, SessionTypeEnum.Team);
            } else if (from.equalsIgnoreCase(account)) {
                message = new IMMessage(to, SessionTypeEnum.P2P);
            } else if (to.equalsIgnoreCase(account)) {
                message = new IMMessage(from, SessionTypeEnum.P2P);
            } else {
                continue;
            }
            message.setFromAccount(from);
            message.setContent(row.getString("Content"));
            message.setTime(row.getLongValue("Time"));
            messages.add(message);
        }
        // Stable: messages of the same time keep the order they were sent in
        Collections.sort(messages, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        return messages;
    }
}
