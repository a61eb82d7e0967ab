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
        String search = call.str("CompanyNameOrContactName").trim();
        List<String> countries = Table.items(call.str("Countrys"));
        List<String> advantages = Table.items(call.str("AdvantageTypes"));
        String memberShip = call.str("MemberShips").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject attending : server.table("ConferenceCompanies").rows()) {
            JSONObject company = server.table("Companies").find("Id", attending.getString("CompanyId"));
            if (company == null
                    || !search.isEmpty() && !server.named(company, search)
                    || !countries.isEmpty()
                    && countries.stream().noneMatch(c -> c.equalsIgnoreCase(Table.text(company, "Country")))
                    || !advantages.isEmpty()
                    && Table.items(Table.text(company, "AdvantageType")).stream().noneMatch(advantages::contains)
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
        row.put("CompanyName", Table.text(company, "ComName"));
        row.put("UserType", company.getIntValue("UserType"));
        row.put("Country", Table.text(company, "Country"));
        row.put("Country_nationalFlag", Table.text(company, "Country_nationalFlag"));
        row.put("ComLogo", Table.text(company, "ComLogo"));
        row.put("AdvantageTypeStr", CommonApi.advantageNames(server, Table.text(company, "AdvantageType"), false));
        row.put("AdvantageService", Table.text(company, "AdvantageService"));
        row.put("IsLoginCompany", Table.matches(call.user, "CompanyId", company.getString("Id")) ? 1 : 0);
        row.put("Icons", Table.array(company, "Icons"));
        return row;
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
        data.put("ComName", Table.text(user, "CompanyName"));
        data.put("Country", Table.text(user, "Country"));
        data.put("City", Table.text(user, "City"));
        data.put("ContactName", Table.text(user, "ContactName"));
        data.put("JobTitle", CommonApi.jobTitle(server, Table.text(user, "JobTitle"), false));
        data.put("HeadPortraits", Table.text(user, "HeadPortraitUrl"));
        data.put("AdImg", Table.text(meeting(), "AdImg"));
        return data;
    }

    private JSONObject signIn(Call call) {
        JSONObject delegate = delegate(call);
        if (delegate == null) {
            return Answer.fail("You are not registered for this meeting");
        }
        JSONObject data = card(call, delegate);
        data.put("PassOrder", delegate.getIntValue("PassOrder"));
        data.put("SignInStatue", Table.text(delegate, "SignInStatue"));
        data.put("MemberType", Table.text(delegate, "MemberType"));
        data.put("IsVip", Table.text(delegate, "IsVip"));
        data.put("Icon", Table.text(delegate, "Icon"));
        return Answer.ok(data);
    }

    private JSONObject banquetSignIn(Call call) {
        JSONObject delegate = delegate(call);
        if (delegate == null) {
            return Answer.fail("You are not registered for this meeting");
        }
        JSONObject data = card(call, delegate);
        data.put("ReminderMessage", Table.text(meeting(), "ReminderMessage"));
        JSONArray banquets = new JSONArray();
        for (JSONObject banquet : server.table("Banquets").rows()) {
            String id = banquet.getString("Id");
            boolean used = server.table("BanquetSignIns").find(row -> Table.matches(row, "BanquetId", id)
                    && Table.matches(row, "DelegateId", delegate.getString("Id"))) != null;
            JSONObject item = new JSONObject();
            item.put("BanquetId", id);
            item.put("BanquetName", Table.text(banquet, "BanquetName"));
            item.put("BanquetTime", Table.text(banquet, "BanquetTime"));
            item.put("SignInStatue", used ? "1" : "0");
            banquets.add(item);
        }
        data.put("BanquetList", banquets);
        return Answer.ok(data);
    }

    private JSONObject meeting() {
        return server.table("Meeting").rows().get(0);
    }
}
