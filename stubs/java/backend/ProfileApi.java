/*
 * Part of the backend stand-in (see BackendServer): the user's own profile and company under
 * /PersonalCenter, on the shared tables Users and Companies (seeded by UserApi from users.json).
 *
 * UserInfo answers the caller's row of Users, with JobTitleStr (the job title's name in the user's
 * language) and, when the user belongs to a company (CompanyId), the company's ComName_CN,
 * AdvantageType and Introduction. A user with UserCategory "1" has no company yet: creating one
 * (CreateCompany, the creator becomes its main user) or joining one (ApplyJoinCompany) gives the
 * user its CompanyId and CompanyName and UserCategory "2". SaveReplenishUserInfo keeps the fields
 * given in the other language: ReplenishLanguage "zh" writes the *_CN fields (ContactName_CN and
 * City_CN of the user; ComName_CN, City_CN, Street_CN, Introduction_CN of the user's company, or
 * the user's CompanyName_CN while there is none), "en" the plain ones. UploadPicture keeps the
 * file and makes it the user's HeadPortraitUrl.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileApi {

    private static final String[] SAVE_FIELDS = {
            "ContactName", "Email", "JobTitle", "CompanyName", "MobilePhone_CountryCode", "MobilePhone"};
    private static final String[] COMPANY_FIELDS = {
            "ComName", "Country", "City", "Street", "HomePage", "Qualification", "EmpNum", "Branches",
            "BusinessType", "BusinessArea", "AdvantageType", "Introduction"};
    private static final String[] USER_FIELDS = {
            "Id", "CompanyId", "UserName", "ContactName", "Email", "JobTitle", "IsMain", "HeadPortraitUrl",
            "NetEaseIM_Token", "CompanyName", "Country", "CountryCode", "City", "UserCategory",
            "MobilePhone_CountryCode", "MobilePhone", "TelePhone_CountryCode", "Telephone_AreaCode", "TelePhone"};

    private final BackendServer server;

    ProfileApi(BackendServer server) {
        this.server = server;
        server.byToken("/PersonalCenter/UserInfo", this::userInfo);
        server.byToken("/PersonalCenter/SaveUserInfo", this::saveUserInfo);
        server.byToken("/PersonalCenter/UploadPicture", this::uploadPicture);
        server.byToken("/PersonalCenter/SaveReplenishUserInfo", this::saveReplenish);
        server.byToken("/PersonalCenter/CreateCompany", this::createCompany);
        server.byToken("/PersonalCenter/CompanyList", this::companyList);
        server.byToken("/PersonalCenter/ApplyJoinCompany", this::applyJoin);
    }

    private JSONObject userInfo(Call call) {
        JSONObject user = call.user;
        JSONObject company = server.companyOf(user);
        JSONObject data = new JSONObject();
        for (String field : USER_FIELDS) {
            data.put(field, Table.text(user, field));
        }
        data.put("JobTitleStr", CommonApi.jobTitle(server, Table.text(user, "JobTitle"), "zh".equals(user.getString("Language"))));
        String phone = BackendServer.phone(user);
        data.put("Phone", phone.isEmpty() ? Table.text(user, "TelePhone") : phone);
        // The state of the user's registration for the offline meeting: "" while none is kept
        data.put("OfflineLOGS_UserInfo_Statue", Table.text(user, "OfflineLOGS_UserInfo_Statue"));
        putIfSet(data, "Country_CN", Table.text(user, "Country_CN"));
        putIfSet(data, "City_CN", Table.text(user, "City_CN"));
        putIfSet(data, "CompanyName_CN", company != null ? Table.text(company, "ComName_CN") : Table.text(user, "CompanyName_CN"));
        data.put("AdvantageType", company == null ? "" : Table.text(company, "AdvantageType"));
        data.put("Introduction", company == null ? "" : Table.text(company, "Introduction"));
        return Answer.ok(data);
    }

    private JSONObject saveUserInfo(Call call) {
        JSONObject missing = call.required(SAVE_FIELDS);
        if (missing != null) {
            return missing;
        }
        JSONObject user = call.user;
        String email = call.str("Email").trim();
        JSONObject other = server.users().find("Email", email);
        if (other != null && other != user) {
            return Answer.fail("The email " + email + " is already used by another account");
        }
        if (server.table("JobTitles").find("code", call.str("JobTitle")) == null) {
            return Answer.fail("Unknown job title");
        }
        for (String field : SAVE_FIELDS) {
            user.put(field, call.str(field));
        }
        user.put("Email", email);
        return Answer.ok();
    }

    private JSONObject uploadPicture(Call call) {
        if (call.file == null || call.file.data.length == 0) {
            return Answer.fail("No picture was sent");
        }
        String url = server.saveFile(call.file.fileName, call.file.data);
        call.user.put("HeadPortraitUrl", url);
        return Answer.ok(url);
    }

    private JSONObject saveReplenish(Call call) {
        String type = call.str("CheckType");
        boolean withCompany = "2".equals(type);
        if (!withCompany && !"1".equals(type)) {
            return Answer.fail("Unknown CheckType " + type);
        }
        String language = call.str("ReplenishLanguage");
        if (!"zh".equals(language) && !"en".equals(language)) {
            return Answer.fail("Unknown ReplenishLanguage " + language);
        }
        JSONObject missing = call.required("CompanyName", "City", "ContactName");
        if (missing == null && withCompany) {
            missing = call.required("Street", "Introduction");
        }
        if (missing != null) {
            return missing;
        }
        JSONObject user = call.user;
        JSONObject company = server.companyOf(user);
        if (withCompany && company == null) {
            return Answer.fail("You have no company yet");
        }
        String suffix = "zh".equals(language) ? "_CN" : "";
        user.put("ContactName" + suffix, call.str("ContactName"));
        user.put("City" + suffix, call.str("City"));
        if (company == null) {
            user.put("CompanyName" + suffix, call.str("CompanyName"));
        } else {
            company.put("ComName" + suffix, call.str("CompanyName"));
            company.put("City" + suffix, call.str("City"));
            if (withCompany) {
                company.put("Street" + suffix, call.str("Street"));
                company.put("Introduction" + suffix, call.str("Introduction"));
            }
        }
        return Answer.ok();
    }

    private JSONObject createCompany(Call call) {
        JSONObject missing = call.required(COMPANY_FIELDS);
        if (missing != null) {
            return missing;
        }
        JSONObject user = call.user;
        if (server.companyOf(user) != null) {
            return Answer.fail("You belong to a company already");
        }
        JSONObject country = CommonApi.country(server, call.str("Country"));
        if (country == null) {
            return Answer.fail("Unknown country " + call.str("Country"));
        }
        String name = call.str("ComName").trim();
        Table companies = server.table("Companies");
        if (companies.find(row -> Table.matches(row, "ComName", name) || Table.matches(row, "ComName_CN", name)) != null) {
            return Answer.fail("A company named " + name + " is listed already: ask to join it");
        }
        JSONObject company = new JSONObject();
        company.put("ComName", name);
        company.put("ComName_CN", call.str("ComName_CN").trim().isEmpty() ? name : call.str("ComName_CN").trim());
        company.put("Country", country.getString("Country_name"));
        company.put("Country_CN", country.getString("Country_cname"));
        company.put("CountryCode", country.getString("Country_code"));
        for (String field : new String[]{"City", "City_CN", "Street", "Street_CN", "Qualification", "EmpNum", "RegDate",
                "Branches", "Introduction", "Introduction_CN", "BusinessType", "BusinessArea", "AdvantageType"}) {
            company.put(field, call.str(field));
        }
        company.put("Homepage", call.str("HomePage"));
        company.put("ComLogo", "");
        companies.add(company);
        join(user, company, "1");
        server.log(user.getString("UserName") + " created the company " + name + " (Id " + company.getString("Id") + ")");
        return Answer.ok();
    }

    private JSONObject companyList(Call call) {
        String search = call.str("CompanyName").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject company : server.table("Companies").rows()) {
            if (!search.isEmpty() && !Table.text(company, "ComName").toLowerCase(Locale.ROOT).contains(search)
                    && !Table.text(company, "ComName_CN").toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            JSONObject row = new JSONObject();
            for (String field : new String[]{"Id", "ComName", "ComLogo"}) {
                row.put(field, Table.text(company, field));
            }
            for (String field : new String[]{"ComName_CN", "Country", "Country_CN", "City", "City_CN", "Introduction", "Introduction_CN"}) {
                putIfSet(row, field, Table.text(company, field));
            }
            rows.add(row);
        }
        return Answer.list(rows);
    }

    private JSONObject applyJoin(Call call) {
        JSONObject company = server.table("Companies").find("Id", call.str("CompanyId"));
        if (company == null) {
            return Answer.fail("No such company");
        }
        if (company == server.companyOf(call.user)) {
            return Answer.fail("You belong to this company already");
        }
        join(call.user, company, "0");
        server.log(call.user.getString("UserName") + " joined the company " + company.getString("ComName"));
        return Answer.ok();
    }

    private static void join(JSONObject user, JSONObject company, String isMain) {
        user.put("CompanyId", company.getString("Id"));
        user.put("CompanyName", company.getString("ComName"));
        user.put("IsMain", isMain);
        user.put("UserCategory", "2");
    }

    private static void putIfSet(JSONObject row, String key, String value) {
        if (!value.isEmpty()) {
            row.put(key, value);
        }
    }
}
