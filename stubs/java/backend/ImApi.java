/*
 * Part of the backend stand-in (see BackendServer): the data the IM cloud shares with the backend,
 * seeded from backend/im.json. The NIM stand-in (com.netease.nimlib.sdk.NimCloud) works on these
 * tables; the backend's own paths use the same ones, so that a friendship made on one side is one
 * on the other. No path of its own.
 *
 * Friends: one row a friendship, both ways: UserName, FriendUserName.
 * Blacklist: UserName has put BlackUserName on their blacklist.
 * Teams: Id (the team id), Name, Type ("Normal" or "Advanced"), Owner, Members (array of UserNames).
 * Messages: SessionType ("P2P" or "Team"), FromAccount, To (a UserName, or a team's Id), Content,
 * Time (milliseconds).
 * IM accounts are the Users' UserNames; a user's IM name and avatar are ContactName and
 * HeadPortraitUrl.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ImApi {

    ImApi(BackendServer server) {
        server.load("im.json");
    }

    /** The UserNames of the user's friends, in the order the friendships were made. */
    public static List<String> friends(BackendServer server, String userName) {
        List<String> friends = new ArrayList<>();
        for (JSONObject row : server.table("Friends").rows()) {
            if (Table.matches(row, "UserName", userName)) {
                friends.add(row.getString("FriendUserName"));
            } else if (Table.matches(row, "FriendUserName", userName)) {
                friends.add(row.getString("UserName"));
            }
        }
        return friends;
    }

    public static boolean areFriends(BackendServer server, String userName, String other) {
        for (String friend : friends(server, userName)) {
            if (friend.equalsIgnoreCase(other)) {
                return true;
            }
        }
        return false;
    }

    /** Makes the two users friends, unless they are already. */
    public static void befriend(BackendServer server, String userName, String other) {
        if (areFriends(server, userName, other)) {
            return;
        }
        JSONObject row = new JSONObject();
        row.put("UserName", userName);
        row.put("FriendUserName", other);
        server.table("Friends").add(row);
        server.log("friends: " + userName + " and " + other);
    }
}
