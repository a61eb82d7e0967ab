/*
 * Part of the backend stand-in (see BackendServer): a company's detail and what it leads to,
 * seeded from backend/company.json.
 *
 * CompanyDetails: the detail fields of the seed companies (by Id: UserType, Cred_Stan,
 * BeginDateTime, ComLogo, Homepage, Introduction, Introduction_CN, AdvantageType codes,
 * AdvantageService, Icons [IconTypeId, IconImg]), added at start to the shared Companies rows
 * where those lack them; the answers read the Companies rows, so a company made later shows what
 * it was given.
 * CompanyResumes: a company's résumé for an activity (CompanyId, ActivityId 1..3, ResumeName,
 * ResumeNameEn, ResumeDetails [Contents, ContentsEn]).
 * ActivityImgs: photos of a company at an activity (Id, CompanyId, ActivityId, ImgAddress,
 * ThumbnailAddress, CheckStatus 0 pending / 1 approved); others see approved ones only. A member
 * uploads one with UploadActivityImg (ActivityId in the query, the picture as part "file").
 * Certifications: a company's certificates (ID, CompanyId, Title, PhotoURL, Orders, ...).
 * MeritoriousWalls: a company's medals (CompanyId, IconImg, CompanyIconDetails [Contents, ContentsEn]).
 * FriendApplies: friend requests (ApplyUserId, ApplyUserName, FriendUserId, FriendUserName,
 * ApplyContent, ApplyState "0" open, ApplyTime).
 *
 * Texts answer in the language of PageType ("en" English, otherwise Chinese where there is a
 * Chinese text). Check_LOGS_Offline is accepted and changes nothing here.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CompanyApi {

    private static final String DATA = "/DataRepository/DataRepositoryApi/";
    private static final String[] DETAIL_FIELDS = {
            "UserType", "Cred_Stan", "BeginDateTime", "ComLogo", "Homepage", "AdvantageService"};

    private final BackendServer server;

    CompanyApi(BackendServer server) {
        this.server = server;
        server.load("company.json");
        server.table("Companies").merge(server.table("CompanyDetails"));
        server.byToken("/Agency/CompanyIntroduction", call -> introduction(call, true));
        server.byToken("/Agency/CompanyExhibitionIntroduction", call -> introduction(call, false));
        server.byToken(DATA + "GetCompanyResumeList", call -> resumes(call, call.str("CompanyId")));
        server.byToken(DATA + "GetMyCompanyResume", call -> resumes(call, call.user.getString("CompanyId")));
        server.byToken(DATA + "GetActivityImgList", call -> photos(call, call.str("CompanyId"), false));
        server.byToken(DATA + "GetMyActivityImgs", call -> photos(call, call.user.getString("CompanyId"), true));
        server.byToken(DATA + "DelActivityImg", this::deletePhoto);
        server.byToken(DATA + "UploadActivityImg", this::uploadPhoto);
        server.byToken(DATA + "GetMeritoriousWalls", this::medals);
        server.byToken("/PersonalCenter/OtherUserInfoUserName", this::otherUser);
        server.byToken("/AddressBook/FriendApply", this::friendApply);
    }

    private static boolean zh(Call call) {
        return !"en".equalsIgnoreCase(call.str("PageType"));
    }

    private JSONObject introduction(Call call, boolean icons) {
        JSONObject company = server.table("Companies").find("Id", call.str("CompanyId"));
        if (company == null) {
            return Answer.fail("No such company");
        }
        boolean zh = zh(call);
        JSONObject data = new JSONObject();
        data.put("Id", company.getString("Id"));
        data.put("CompanyName", Table.text(company, "ComName", zh));
        data.put("Country", Table.text(company, "Country", zh));
        data.put("City", Table.text(company, "City", zh));
        data.put("Country_code", company.getString("CountryCode"));
        data.put("Introduction", Table.text(company, "Introduction", zh));
        for (String field : DETAIL_FIELDS) {
            data.put(field, Table.text(company, field));
        }
        String advantages = Table.text(company, "AdvantageType");
        data.put("AdvantageType", advantages);
        data.put("AdvantageTypeStr", CommonApi.advantageNames(server, advantages, zh));
        if (icons) {
            data.put("Icons", Table.array(company, "Icons"));
        }
        List<JSONObject> employees = new ArrayList<>();
        for (JSONObject user : server.users().where(row -> Table.matches(row, "CompanyId", company.getString("Id")))) {
            JSONObject employee = person(user, call.user, zh);
            employee.keySet().retainAll(Arrays.asList("Id", "UserName", "Email", "JobTitle", "JobTitleStr", "ContactName",
                    "HeadPortraitUrl", "NetEaseIM_Token", "UserCategory", "FriendState", "CheckUserLanguage"));
            employees.add(employee);
        }
        data.put("CompanyEmployeeJsonModels", employees);
        List<JSONObject> certificates = server.table("Certifications").where(row ->
                Table.matches(row, "CompanyId", company.getString("Id")) && !"1".equals(row.getString("IsDelete")));
        certificates.sort(Comparator.comparingInt(row -> row.getIntValue("Orders")));
        data.put("CertificationJsonModel", certificates);
        return Answer.ok(data);
    }

    /**
     * The user's profile as another user (viewer) sees it. FriendState: "1" friends, "2" the viewer
     * has asked and the request is open, "0" neither. The IM token is not handed out.
     */
    private JSONObject person(JSONObject user, JSONObject viewer, boolean zh) {
        JSONObject data = new JSONObject();
        for (String field : new String[]{"Id", "UserName", "ContactName", "Email", "JobTitle", "HeadPortraitUrl",
                "UserCategory", "Country", "Country_CN", "CountryCode", "City", "City_CN", "CompanyId"}) {
            data.put(field, Table.text(user, field));
        }
        data.put("CompanyName", server.companyName(user, false));
        data.put("CompanyName_CN", server.companyName(user, true));
        data.put("JobTitleStr", CommonApi.jobTitle(server, user.getString("JobTitle"), zh));
        data.put("Phone", BackendServer.phone(user));
        data.put("NetEaseIM_Token", "");
        String name = user.getString("UserName");
        String viewerName = viewer.getString("UserName");
        String state = "0";
        if (ImApi.areFriends(server, viewerName, name)) {
            state = "1";
        } else if (openApply(server, viewerName, name) != null) {
            state = "2";
        }
        data.put("FriendState", state);
        data.put("CheckUserLanguage", check(viewer));
        return data;
    }

    /**
     * What the viewer must complete before asking for a friend: "1" while a field of their own that
     * the personal info screen saves (SaveReplenishUserInfo: ContactName, City, and CompanyName
     * without a company) is empty in both languages; else "2" while one of their company's that the
     * company info screen saves (ComName, City, Street, Introduction) is; else "0".
     */
    private String check(JSONObject viewer) {
        JSONObject company = server.companyOf(viewer);
        if (empty(viewer, "ContactName", "City") || company == null && empty(viewer, "CompanyName")) {
            return "1";
        }
        return company != null && empty(company, "ComName", "City", "Street", "Introduction") ? "2" : "0";
    }

    private static boolean empty(JSONObject row, String... fields) {
        return Arrays.stream(fields).anyMatch(field -> Table.text(row, field, true).isEmpty());
    }

    /** The open friend request from one user to the other (UserNames), or null. */
    static JSONObject openApply(BackendServer server, String from, String to) {
        return server.table("FriendApplies").find(row -> Table.matches(row, "ApplyUserName", from)
                && Table.matches(row, "FriendUserName", to) && "0".equals(row.getString("ApplyState")));
    }

    private JSONObject otherUser(Call call) {
        JSONObject user = server.users().find("UserName", call.str("UserName").trim());
        if (user == null) {
            return Answer.fail("No user " + call.str("UserName"));
        }
        return Answer.ok(person(user, call.user, zh(call)));
    }

    private JSONObject friendApply(Call call) {
        JSONObject friend = server.users().find("UserName", call.str("FriendUserName"));
        if (friend == null) {
            friend = server.users().find("Id", call.str("FriendUserId"));
        }
        if (friend == null) {
            return Answer.fail("No such user");
        }
        String me = call.user.getString("UserName");
        String other = friend.getString("UserName");
        if (me.equalsIgnoreCase(other)) {
            return Answer.fail("You cannot add yourself");
        }
        if (ImApi.areFriends(server, me, other)) {
            return Answer.fail("You are friends already");
        }
        if (openApply(server, me, other) == null) {
            JSONObject apply = new JSONObject();
            apply.put("ApplyUserId", call.user.getString("Id"));
            apply.put("ApplyUserName", me);
            apply.put("FriendUserId", friend.getString("Id"));
            apply.put("FriendUserName", other);
            apply.put("ApplyContent", call.str("ApplyContent"));
            apply.put("ApplyState", "0");
            apply.put("ApplyTime", System.currentTimeMillis());
            server.table("FriendApplies").add(apply);
            server.log("friend request: " + me + " asks " + other);
        }
        return Answer.ok();
    }

    private JSONObject resumes(Call call, String companyId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : server.table("CompanyResumes").where(row -> Table.matches(row, "CompanyId", companyId)
                && Table.matches(row, "ActivityId", call.integer("ActivityId", 0)))) {
            JSONObject resume = new JSONObject();
            resume.put("ResumeName", row.getString("ResumeName"));
            resume.put("ResumeNameEn", row.getString("ResumeNameEn"));
            resume.put("ResumeDetails", row.getJSONArray("ResumeDetails"));
            rows.add(resume);
        }
        return Answer.list(rows);
    }

    /**
     * A page of the company's photos at the activity (PageInfo): all of them for its own members
     * (mine), the approved ones for others.
     */
    private JSONObject photos(Call call, String companyId, boolean mine) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : server.table("ActivityImgs").where(row -> Table.matches(row, "CompanyId", companyId)
                && Table.matches(row, "ActivityId", call.integer("ActivityId", 0))
                && (mine || row.getIntValue("CheckStatus") == 1))) {
            JSONObject photo = new JSONObject();
            photo.put("id", Integer.parseInt(row.getString("Id")));
            photo.put("ImgAddress", row.getString("ImgAddress"));
            photo.put("ThumbnailAddress", row.getString("ThumbnailAddress"));
            photo.put("CheckStatus", row.getIntValue("CheckStatus"));
            rows.add(photo);
        }
        return Answer.page(rows, call.json.getJSONObject("PageInfo"));
    }

    private JSONObject deletePhoto(Call call) {
        JSONObject photo = server.table("ActivityImgs").find("Id", call.integer("ActivityPictureId", 0));
        if (photo == null) {
            return Answer.fail("No such photo");
        }
        if (!Table.matches(photo, "CompanyId", call.user.getString("CompanyId"))) {
            return Answer.fail("Only your company's photos can be deleted");
        }
        server.table("ActivityImgs").remove(photo);
        return Answer.ok();
    }

    /**
     * A photo of the user's own company at the activity (query field ActivityId), sent as multipart
     * part "file": kept, and listed as pending (CheckStatus 0) until it is approved.
     */
    private JSONObject uploadPhoto(Call call) {
        String companyId = call.user.getString("CompanyId");
        int activityId = call.integer("ActivityId", 0);
        if (companyId == null || companyId.isEmpty()) {
            return Answer.fail("Only a company's members can upload its photos");
        }
        if (!call.str("CompanyId").isEmpty() && !Table.matches(call.user, "CompanyId", call.str("CompanyId"))) {
            return Answer.fail("Only your company's photos can be uploaded");
        }
        if (activityId < 1 || activityId > 3) {
            return Answer.fail("No such activity");
        }
        if (call.file == null || call.file.data.length == 0) {
            return Answer.fail("No picture was sent");
        }
        String url = server.saveFile(call.file.fileName, call.file.data);
        JSONObject photo = new JSONObject();
        photo.put("CompanyId", companyId);
        photo.put("ActivityId", activityId);
        photo.put("ImgAddress", url);
        photo.put("ThumbnailAddress", url);
        photo.put("CheckStatus", 0);
        server.table("ActivityImgs").add(photo);
        return Answer.ok(url);
    }

    private JSONObject medals(Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : server.table("MeritoriousWalls").where(row -> Table.matches(row, "CompanyId", call.str("CompanyId")))) {
            JSONObject medal = new JSONObject();
            medal.put("IconImg", row.getString("IconImg"));
            medal.put("CompanyIconDetails", row.getJSONArray("CompanyIconDetails"));
            rows.add(medal);
        }
        return Answer.list(rows);
    }
}
