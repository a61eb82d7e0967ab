/*
 * Part of the backend stand-in (see BackendServer): what the profile page (MeFragment) reads
 * besides the profile itself, seeded from backend/mine.json.
 *
 * MailAlerts: a user's mail-alert state (UserName, State "1" on, "0" off); UserMailAlerts answers
 * it as ResultData, "0" for a user with no row.
 * MeetingRegistrations: a user's registration for the offline meeting (UserName,
 * OfflineLOGS_UserInfo_Statue: "0" not registered, "1" being checked, "2" registered), copied at
 * start into the shared Users rows, where UserInfo reads it. The profile page shows the meeting's
 * entries for any state but "", "0" and "1".
 * MeetingService: one row, the meeting's services that GetServiceName answers: ServiceName (the
 * IM account, a UserName, that the service chat opens), the ConferenceGuide, Questionnaire,
 * PhotoWall and FloorPlan pages, PhotoWallState (0: the PhotoWall page, otherwise the app's own
 * photo wall) and PhotoWallSaveState (0: photos of the page may be saved).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public class MineApi {

    private final BackendServer server;

    MineApi(BackendServer server) {
        this.server = server;
        server.load("mine.json");
        for (JSONObject row : server.table("MeetingRegistrations").rows()) {
            JSONObject user = server.users().find("UserName", row.getString("UserName"));
            if (user != null) {
                user.putIfAbsent("OfflineLOGS_UserInfo_Statue", row.getString("OfflineLOGS_UserInfo_Statue"));
            }
        }
        server.byToken("/UserSettings/UserMailAlerts", this::mailAlerts);
        server.byToken("/LOGS/OfflineMeetingApi/GetServiceName", this::serviceName);
    }

    private JSONObject mailAlerts(Call call) {
        JSONObject row = server.table("MailAlerts").find("UserName", call.user.getString("UserName"));
        return Answer.ok(row == null ? "0" : row.getString("State"));
    }

    private JSONObject serviceName(Call call) {
        JSONObject row = server.table("MeetingService").rows().get(0);
        return Answer.ok(new JSONObject(row));
    }
}
