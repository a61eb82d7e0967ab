/*
 * Part of the backend stand-in (see BackendServer): the address book's people and friend requests,
 * on the shared tables Users, Friends and Blacklist (ImApi) and FriendApplies (CompanyApi, which
 * also answers /AddressBook/FriendApply). No seed of its own.
 *
 * RecommendUser: the users the caller may know: not the caller, not a friend, not on the caller's
 * blacklist, and no open request between the two (that one is in the requests already).
 * FriendValidationList: the requests made to the caller, newest first, open ("0") and accepted
 * ("1") ones; refused ones ("2") are not listed. FriendAcceptApply makes the two friends here and
 * on the IM side (ImApi.befriend). An empty list answers Code 600 ("no data"), on which the
 * address book hides the card or the strip.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AddressBookApi {

    /** Code of a list with nothing in it. */
    public static final String NO_DATA = "600";

    private static final String[] USER_FIELDS = {
            "Id", "CompanyId", "UserName", "ContactName", "Email", "JobTitle", "IsMain", "HeadPortraitUrl",
            "Country", "Country_CN", "CountryCode", "City", "City_CN", "UserCategory",
            "MobilePhone_CountryCode", "MobilePhone", "TelePhone_CountryCode", "Telephone_AreaCode", "TelePhone"};

    private final BackendServer server;

    AddressBookApi(BackendServer server) {
        this.server = server;
        server.byToken("/Home/RecommendUser", this::recommend);
        server.byToken("/AddressBook/FriendValidationList", this::requests);
        server.byToken("/AddressBook/FriendAcceptApply", call -> answer(call, call.str("ApplyUserId"), "1"));
        server.byToken("/AddressBook/FriendRefuseApply", call -> answer(call, call.str("Id"), "2"));
    }

    private JSONObject recommend(Call call) {
        String me = call.user.getString("UserName");
        List<JSONObject> people = new ArrayList<>();
        for (JSONObject user : server.users().rows()) {
            String name = user.getString("UserName");
            if (name.equalsIgnoreCase(me) || ImApi.areFriends(server, me, name) || CompanyApi.openApply(server, me, name) != null
                    || CompanyApi.openApply(server, name, me) != null || server.table("Blacklist").find(row ->
                    Table.matches(row, "UserName", me) && Table.matches(row, "BlackUserName", name)) != null) {
                continue;
            }
            JSONObject person = new JSONObject();
            for (String field : USER_FIELDS) {
                person.put(field, Table.text(user, field));
            }
            person.put("CompanyName", server.companyName(user, false));
            person.put("CompanyName_CN", server.companyName(user, true));
            person.put("Phone", BackendServer.phone(user));
            // the IM token is the user's own
            person.put("NetEaseIM_Token", "");
            people.add(person);
        }
        return people.isEmpty() ? Answer.fail(NO_DATA, "No one to recommend") : Answer.list(people);
    }

    private JSONObject requests(Call call) {
        List<JSONObject> applies = server.table("FriendApplies").where(row ->
                Table.matches(row, "FriendUserName", call.user.getString("UserName"))
                        && ("0".equals(row.getString("ApplyState")) || "1".equals(row.getString("ApplyState"))));
        applies.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("ApplyTime")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject apply : applies) {
            JSONObject user = server.users().find("UserName", apply.getString("ApplyUserName"));
            JSONObject row = new JSONObject();
            for (String field : new String[]{"Id", "ApplyUserId", "ApplyUserName", "ApplyTime", "ApplyState"}) {
                row.put(field, Table.text(apply, field));
            }
            row.put("ContactName", Table.text(user, "ContactName"));
            row.put("HeadPortraitUrl", Table.text(user, "HeadPortraitUrl"));
            row.put("CompanyName", server.companyName(user, false));
            row.put("CompanyName_CN", server.companyName(user, true));
            rows.add(row);
        }
        return rows.isEmpty() ? Answer.fail(NO_DATA, "No friend requests") : Answer.list(rows);
    }

    /** Accepts ("1") or refuses ("2") the open request the user (by Id or ApplyUserName) made to the caller. */
    private JSONObject answer(Call call, String applyUserId, String state) {
        String me = call.user.getString("UserName");
        JSONObject apply = server.table("FriendApplies").find(row -> Table.matches(row, "FriendUserName", me)
                && "0".equals(row.getString("ApplyState")) && (Table.matches(row, "ApplyUserId", applyUserId)
                || Table.matches(row, "ApplyUserName", call.str("ApplyUserName"))));
        if (apply == null) {
            return Answer.fail("No open friend request from " + call.str("ApplyUserName"));
        }
        apply.put("ApplyState", state);
        if ("1".equals(state)) {
            ImApi.befriend(server, apply.getString("ApplyUserName"), me);
        }
        server.log("friend request of " + apply.getString("ApplyUserName") + (state.equals("1") ? " accepted" : " refused") + " by " + me);
        return Answer.ok();
    }
}
