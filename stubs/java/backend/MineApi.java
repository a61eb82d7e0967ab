/*
 * Part of the backend stand-in (see BackendServer): what the profile page (MeFragment) reads
 * besides the profile itself, seeded from backend/mine.json.
 *
 * MailAlerts: a user's mail-alert state (UserName, State "1" on, "0" off); UserMailAlerts answers
 * it as ResultData, "0" for a user with no row.
 * A user's registration for the offline meeting, OfflineLOGS_UserInfo_Statue, is set at start in
 * the shared Users rows, where UserInfo reads it: "2" for a user with a pass (a row of MeetingApi's
 * Delegates), "0" for the others. The profile page shows the meeting's entries for any state but
 * "", "0" and "1".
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
        for (JSONObject user : server.users().rows()) {
            boolean delegate = server.table("Delegates").find("UserId", user.getString("Id")) != null;
            user.putIfAbsent("OfflineLOGS_UserInfo_Statue", delegate ? "2" : "0");
        }
        server.byToken("/UserSettings/UserMailAlerts", this::mailAlerts);
        server.byToken("/LOGS/OfflineMeetingApi/GetServiceName", this::serviceName);
    }

    private JSONObject mailAlerts(Call call) {
        JSONObject row = server.table("MailAlerts").find("UserName", call.user.getString("UserName"));
        return Answer.ok(row == null ? "0" : row.getString("State"));
    }

    private JSONObject serviceName(Call call) {
        return Answer.ok(server.table("MeetingService").rows().get(0));
    }
}
