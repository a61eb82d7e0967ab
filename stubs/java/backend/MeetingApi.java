/*
 * Part of the backend stand-in (see BackendServer): the offline meeting's services under
 * /LOGS/OfflineMeetingApi (the attending companies, the user's registration pass and meal ticket),
 * seeded from backend/meeting.json.
 *
 * Meeting: one row, the meeting's ReminderMessage (shown on the meal ticket) and AdImg.
 * ConferenceCompanies: the companies at the meeting, in listing order: CompanyId (a row of
 * Companies, which gives the rest of what the list shows), MemberShip ("1" OLO member, "0" not).
 * Delegates: the users registered for the meeting: Id (the pass, which its QR code holds),
 * UserId, PassOrder, MemberType ("1".."3"), IsVip ("1" or "0"), SignInStatue (the time the user
 * signed in at the venue, "" before).
 * Banquets: Id, BanquetName, BanquetTime (an "&" ends a line). BanquetSignIns: DelegateId has
 * been let in to BanquetId.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeetingApi {

    private final BackendServer server;

    MeetingApi(BackendServer server) {
        this.server = server;
        server.load("meeting.json");
        server.byToken("/LOGS/OfflineMeetingApi/ConferenceCompanyList", this::companyList);
        server.byToken("/LOGS/OfflineMeetingApi/UserSignIn", this::signIn);
        server.byToken("/LOGS/OfflineMeetingApi/UserBanquetSignIn", this::banquetSignIn);
    }

    private JSONObject companyList(Call call) {
        String search = call.str("CompanyNameOrContactName").trim().toLowerCase();
        List<String> countries = split(call.str("Countrys"));
        List<String> advantages = split(call.str("AdvantageTypes"));
        String memberShip = call.str("MemberShips").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject attending : server.table("ConferenceCompanies").rows()) {
            JSONObject company = server.table("Companies").find("Id", attending.getString("CompanyId"));
            if (company == null
                    || !search.isEmpty() && !matchesSearch(company, search)
                    || !countries.isEmpty() && !containsIgnoreCase(countries, text(company, "Country"))
                    || !advantages.isEmpty() && !anyIn(split(text(company, "AdvantageType")), advantages)
                    || !memberShip.isEmpty() && !memberShip.equals(attending.getString("MemberShip"))) {
                continue;
            }
            rows.add(companyRow(call, company));
        }
        return Answer.page(rows, call.json.getJSONObject("PageInfo"));
    }

    private JSONObject companyRow(Call call, JSONObject company) {
        JSONObject row = new JSONObject();
        row.put("Id", Integer.parseInt(company.getString("Id")));
        row.put("CompanyName", text(company, "ComName"));
        row.put("UserType", number(text(company, "UserType")));
        row.put("Country", text(company, "Country"));
        row.put("Country_nationalFlag", text(company, "Country_nationalFlag"));
        row.put("ComLogo", text(company, "ComLogo"));
        row.put("AdvantageTypeStr", advantageNames(text(company, "AdvantageType")));
        row.put("AdvantageService", text(company, "AdvantageService"));
        row.put("IsLoginCompany", Table.matches(call.user, "CompanyId", company.getString("Id")) ? 1 : 0);
        row.put("Icons", company.getJSONArray("Icons"));
        return row;
    }

    /** The company's name, or the contact name of one of its users, holds the text. */
    private boolean matchesSearch(JSONObject company, String search) {
        if (text(company, "ComName").toLowerCase().contains(search)
                || text(company, "ComName_CN").toLowerCase().contains(search)) {
            return true;
        }
        for (JSONObject user : server.users().rows()) {
            if (Table.matches(user, "CompanyId", company.getString("Id"))
                    && text(user, "ContactName").toLowerCase().contains(search)) {
                return true;
            }
        }
        return false;
    }

    /** The names of the advantage codes, joined with commas. */
    private String advantageNames(String codes) {
        List<String> names = new ArrayList<>();
        for (String code : split(codes)) {
            JSONObject type = server.table("AdvTypes").find("code", code);
            if (type != null) {
                names.add(type.getString("name"));
            }
        }
        return String.join(",", names);
    }

    /** The pass of the calling user, or null when the user is not registered for the meeting. */
    private JSONObject delegate(Call call) {
        return server.table("Delegates").find("UserId", call.user.getString("Id"));
    }

    /** The fields of the user that the pass and the meal ticket both show. */
    private JSONObject card(Call call, JSONObject delegate) {
        JSONObject user = call.user;
        JSONObject data = new JSONObject();
        data.put("Id", delegate.getString("Id"));
        data.put("ComName", text(user, "CompanyName"));
        data.put("Country", text(user, "Country"));
        data.put("City", text(user, "City"));
        data.put("ContactName", text(user, "ContactName"));
        data.put("JobTitle", CommonApi.jobTitle(server, text(user, "JobTitle"), false));
        data.put("HeadPortraits", text(user, "HeadPortraitUrl"));
        data.put("AdImg", text(meeting(), "AdImg"));
        return data;
    }

    private JSONObject signIn(Call call) {
        JSONObject delegate = delegate(call);
        if (delegate == null) {
            return Answer.fail("You are not registered for this meeting");
        }
        JSONObject data = card(call, delegate);
        data.put("PassOrder", delegate.getIntValue("PassOrder"));
        data.put("SignInStatue", text(delegate, "SignInStatue"));
        data.put("MemberType", text(delegate, "MemberType"));
        data.put("IsVip", text(delegate, "IsVip"));
        data.put("Icon", text(delegate, "Icon"));
        return Answer.ok(data);
    }

    private JSONObject banquetSignIn(Call call) {
        JSONObject delegate = delegate(call);
        if (delegate == null) {
            return Answer.fail("You are not registered for this meeting");
        }
        JSONObject data = card(call, delegate);
        data.put("ReminderMessage", text(meeting(), "ReminderMessage"));
        JSONArray banquets = new JSONArray();
        for (JSONObject banquet : server.table("Banquets").rows()) {
            String id = banquet.getString("Id");
            boolean used = server.table("BanquetSignIns").find(row -> Table.matches(row, "BanquetId", id)
                    && Table.matches(row, "DelegateId", delegate.getString("Id"))) != null;
            JSONObject item = new JSONObject();
            item.put("BanquetId", id);
            item.put("BanquetName", text(banquet, "BanquetName"));
            item.put("BanquetTime", text(banquet, "BanquetTime"));
            item.put("SignInStatue", used ? "1" : "0");
            banquets.add(item);
        }
        data.put("BanquetList", banquets);
        return Answer.ok(data);
    }

    private JSONObject meeting() {
        return server.table("Meeting").rows().get(0);
    }

    private static String text(JSONObject row, String key) {
        String value = row.getString(key);
        return value == null ? "" : value;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The comma-separated items of the text, trimmed, without empty ones. */
    private static List<String> split(String text) {
        List<String> items = new ArrayList<>();
        for (String item : Arrays.asList(text.split(","))) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static boolean containsIgnoreCase(List<String> items, String value) {
        for (String item : items) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyIn(List<String> items, List<String> wanted) {
        for (String item : items) {
            if (containsIgnoreCase(wanted, item)) {
                return true;
            }
        }
        return false;
    }
}
