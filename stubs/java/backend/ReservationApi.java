/*
 * Part of the backend stand-in (see BackendServer): the one-to-one meetings under
 * /LOGS/Reservation (a user's slots, locking them, the attendees to invite, a person's slots,
 * sending a request, cancelling and reporting a meeting), seeded from backend/reservation.json.
 * The inbox of requests is InboxApi's, on the same tables.
 *
 * ReservationSettings: one row, SystemStatus (1 booking open, 0 not) and ReminderMessage.
 * ReservationSlots: the meeting's timetable, the same for everyone: Id, Date (yyyy-MM-dd), Start,
 * End, and Activity for a time everyone spends at an activity (no meetings then).
 * Schedules: a user's own slot (Id is the ScheduleId the screens send): UserId, SlotId, Locked
 * ("1" the user keeps it free of meetings). A row is made when a slot is first shown.
 * Reservations: requests and meetings: Id, SenderId, ReceiverId, SlotId, Status (0 waiting for
 * an answer, 1 agreed: a meeting, 2 cancelled, 3 declined), IsRead (by the receiver),
 * ReceiverDeleted (1: gone from the receiver's inbox), TableArea, TableType, TableNum (the table
 * of a meeting, "" before one is given), BreakPromiseStaus (0 cannot be reported, 1 can, 2
 * reported).
 *
 * The attendees to invite are MeetingApi's Delegates, OLO members when their company's
 * ConferenceCompanies row says so (MemberShip "1").
 *
 * A user's slot is taken when the user has a meeting then or has locked it; waiting requests take
 * no slot.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReservationApi {

    private static final String PATH = "/LOGS/Reservation/";

    private final BackendServer server;

    ReservationApi(BackendServer server) {
        this.server = server;
        server.load("reservation.json");
        server.byToken(PATH + "ReservationListNew", this::myDay);
        server.byToken(PATH + "Lock", call -> lock(call, true));
        server.byToken(PATH + "UnLock", call -> lock(call, false));
        server.byToken(PATH + "Cancel", this::cancel);
        server.byToken("/LOGS/OfflineMeetingApi/BreakPromise", this::report);
        server.byToken(PATH + "GetParticipants", this::participants);
        server.byToken(PATH + "GetParticipantsDetails", this::participant);
        server.byToken(PATH + "GetParticipantsReservations", this::personSlots);
        server.byToken(PATH + "SendCheck", this::sendCheck);
        server.byToken(PATH + "Send", this::send);
    }

    // ---- the state, shared with InboxApi

    static boolean open(BackendServer server) {
        return server.table("ReservationSettings").rows().get(0).getIntValue("SystemStatus") == 1;
    }

    static JSONObject slot(BackendServer server, String slotId) {
        return server.table("ReservationSlots").find("Id", slotId);
    }

    /** The user's own row of the slot, made on first use. */
    static JSONObject schedule(BackendServer server, String userId, String slotId) {
        Table schedules = server.table("Schedules");
        JSONObject row = schedules.find(r -> Table.matches(r, "UserId", userId) && Table.matches(r, "SlotId", slotId));
        if (row == null) {
            row = new JSONObject();
            row.put("UserId", userId);
            row.put("SlotId", slotId);
            row.put("Locked", "0");
            schedules.add(row);
        }
        return row;
    }

    static boolean locked(BackendServer server, String userId, String slotId) {
        return "1".equals(schedule(server, userId, slotId).getString("Locked"));
    }

    /** The user's meeting (an agreed reservation) at the slot, or null. */
    static JSONObject meeting(BackendServer server, String userId, String slotId) {
        return server.table("Reservations").find(r -> r.getIntValue("Status") == 1 && Table.matches(r, "SlotId", slotId)
                && (Table.matches(r, "SenderId", userId) || Table.matches(r, "ReceiverId", userId)));
    }

    static boolean free(BackendServer server, String userId, String slotId) {
        return meeting(server, userId, slotId) == null && !locked(server, userId, slotId);
    }

    /** The other side of the reservation from the user's. */
    static JSONObject other(BackendServer server, JSONObject reservation, String userId) {
        String other = Table.matches(reservation, "SenderId", userId)
                ? reservation.getString("ReceiverId") : reservation.getString("SenderId");
        return server.users().find("Id", other);
    }

    /** "09:30-10:00 on Thu, 15 Oct" */
    static String when(JSONObject slot) {
        JSONObject day = day(slot.getString("Date"));
        return time(slot) + " on " + day.getString("WeekEN") + ", " + day.getString("DayEN") + " " + day.getString("MonthEN");
    }

    static String time(JSONObject slot) {
        return slot.getString("Start") + "-" + slot.getString("End");
    }

    /** The date's Date, WeekEN ("Thu"), DayEN ("15") and MonthEN ("Oct"). */
    static JSONObject day(String date) {
        LocalDate day = LocalDate.parse(date);
        JSONObject row = new JSONObject();
        row.put("Date", date);
        row.put("WeekEN", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
        row.put("DayEN", String.valueOf(day.getDayOfMonth()));
        row.put("MonthEN", day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
        return row;
    }

    /**
     * What the meeting screens show of a user and the company: ComName, CompanyId, ContactName,
     * Position (the job title's name), Country, City, AdvantageTypeStr, AdvantageService, Icons,
     * and the company row itself under "company" (null without one).
     */
    static JSONObject person(BackendServer server, JSONObject user) {
        JSONObject company = server.companyOf(user);
        JSONObject person = new JSONObject();
        person.put("company", company);
        person.put("ComName", server.companyName(user, false));
        person.put("CompanyId", Table.text(user, "CompanyId"));
        person.put("ContactName", Table.text(user, "ContactName"));
        person.put("Position", CommonApi.jobTitle(server, user.getString("JobTitle"), false));
        person.put("Country", Table.text(user, "Country"));
        person.put("City", Table.text(user, "City"));
        person.put("AdvantageTypeStr", company == null ? ""
                : CommonApi.advantageNames(server, Table.text(company, "AdvantageType"), false));
        person.put("AdvantageService", company == null ? "" : Table.text(company, "AdvantageService"));
        person.put("Icons", company == null ? new JSONArray() : Table.array(company, "Icons"));
        return person;
    }

    // ---- my slots

    private JSONObject myDay(Call call) {
        String me = call.user.getString("Id");
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        for (JSONObject slot : server.table("ReservationSlots").rows()) {
            days.computeIfAbsent(slot.getString("Date"), date -> new ArrayList<>()).add(slot);
        }
        String date = days.containsKey(call.str("date")) ? call.str("date") : days.keySet().iterator().next();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject slot : days.get(date)) {
            rows.add(myRow(me, slot));
        }
        int size = call.integer("PageSize", 48) > 0 ? call.integer("PageSize", 48) : 48;
        List<JSONObject> dayList = new ArrayList<>();
        for (String day : days.keySet()) {
            dayList.add(day(day));
        }
        JSONObject settings = server.table("ReservationSettings").rows().get(0);
        JSONObject data = new JSONObject();
        data.put("ReservationTimeDetails", Answer.slice(rows, call.integer("PageIndex", 1), size));
        data.put("Days", dayList);
        data.put("ReminderMessage", Table.text(settings, "ReminderMessage"));
        data.put("SystemStatus", settings.getIntValue("SystemStatus"));
        return Answer.ok(data);
    }

    /** HasReservation: 0 an activity, 1 a meeting, 2 free, 3 locked. */
    private JSONObject myRow(String me, JSONObject slot) {
        String slotId = slot.getString("Id");
        JSONObject row = new JSONObject();
        row.put("ReservationTime", time(slot));
        row.put("BreakPromiseStaus", 0);
        if (slot.getString("Activity") != null) {
            row.put("HasReservation", 0);
            row.put("TimeContent", slot.getString("Activity"));
            row.put("ScheduleId", "");
            return row;
        }
        row.put("ScheduleId", schedule(server, me, slotId).getString("Id"));
        JSONObject meeting = meeting(server, me, slotId);
        if (meeting != null) {
            JSONObject person = person(server, other(server, meeting, me));
            JSONObject detail = new JSONObject();
            detail.put("CompanyName", person.getString("ComName"));
            detail.put("ContactName", person.getString("ContactName"));
            detail.put("Position", person.getString("Position"));
            detail.put("Country", person.getString("Country"));
            for (String table : new String[]{"TableArea", "TableType", "TableNum"}) {
                detail.put(table, Table.text(meeting, table));
            }
            detail.put("ContactUserName", other(server, meeting, me).getString("UserName"));
            detail.put("ReservationId", meeting.getString("Id"));
            row.put("HasReservation", 1);
            row.put("TimeContent", "");
            row.put("BreakPromiseStaus", meeting.getIntValue("BreakPromiseStaus"));
            row.put("ReservationDetail", detail);
        } else if (locked(server, me, slotId)) {
            row.put("HasReservation", 3);
            row.put("TimeContent", "Locked");
        } else {
            row.put("HasReservation", 2);
            row.put("TimeContent", "Free: invite an attendee");
        }
        return row;
    }

    private JSONObject lock(Call call, boolean lock) {
        JSONObject schedule = server.table("Schedules").find("Id", call.str("ScheduleId"));
        if (schedule == null || !Table.matches(schedule, "UserId", call.user.getString("Id"))) {
            return Answer.fail("No such time slot of yours");
        }
        if (lock && meeting(server, call.user.getString("Id"), schedule.getString("SlotId")) != null) {
            return Answer.fail("You have a meeting at this time");
        }
        schedule.put("Locked", lock ? "1" : "0");
        return Answer.ok();
    }

    /** The user's meeting with that ReservationId, or null. */
    private JSONObject myMeeting(Call call) {
        String me = call.user.getString("Id");
        return server.table("Reservations").find(r -> Table.matches(r, "Id", call.str("ReservationId"))
                && r.getIntValue("Status") == 1
                && (Table.matches(r, "SenderId", me) || Table.matches(r, "ReceiverId", me)));
    }

    private JSONObject cancel(Call call) {
        JSONObject meeting = myMeeting(call);
        if (meeting == null) {
            return Answer.fail("No such meeting");
        }
        meeting.put("Status", 2);
        server.log("meeting " + meeting.getString("Id") + " cancelled");
        return Answer.ok();
    }

    private JSONObject report(Call call) {
        JSONObject meeting = myMeeting(call);
        if (meeting == null || meeting.getIntValue("BreakPromiseStaus") != 1) {
            return Answer.fail("This meeting cannot be reported");
        }
        meeting.put("BreakPromiseStaus", 2);
        server.log("meeting " + meeting.getString("Id") + " reported: the other side did not come");
        return Answer.ok();
    }

    // ---- attendees

    private JSONObject participants(Call call) {
        String search = call.str("SearchKey").trim().toLowerCase(Locale.ROOT);
        List<String> countries = Table.items(call.str("Country"));
        List<String> advantages = Table.items(call.str("Advantage"));
        String memberType = call.str("MemberType").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject delegate : server.table("Delegates").rows()) {
            JSONObject user = server.users().find("Id", delegate.getString("UserId"));
            if (user == null || Table.matches(user, "Id", call.user.getString("Id"))) {
                continue;
            }
            JSONObject person = person(server, user);
            JSONObject company = person.getJSONObject("company");
            JSONObject attending = company == null ? null : server.table("ConferenceCompanies").find("CompanyId", company.getString("Id"));
            if (!search.isEmpty() && !person.getString("ComName").toLowerCase(Locale.ROOT).contains(search)
                    && !person.getString("ContactName").toLowerCase(Locale.ROOT).contains(search)
                    || !countries.isEmpty() && countries.stream().noneMatch(c -> c.equalsIgnoreCase(person.getString("Country")))
                    || !advantages.isEmpty() && (company == null
                    || Table.items(Table.text(company, "AdvantageType")).stream().noneMatch(advantages::contains))
                    || !memberType.isEmpty() && !memberType.equals(attending == null ? "0" : attending.getString("MemberShip"))) {
                continue;
            }
            rows.add(attendee(user, person));
        }
        return Answer.page(rows, call.json.getJSONObject("PageInfo"));
    }

    private JSONObject attendee(JSONObject user, JSONObject person) {
        JSONObject row = new JSONObject();
        row.put("UserId", user.getString("Id"));
        row.put("UserName", user.getString("UserName"));
        row.put("HeadPortraits", Table.text(user, "HeadPortraitUrl"));
        row.put("EName", person.getString("Position"));
        for (String key : Arrays.asList("ComName", "ContactName", "Country", "City", "AdvantageTypeStr", "AdvantageService", "CompanyId")) {
            row.put(key, person.getString(key));
        }
        row.put("CompanyIcons", person.getJSONArray("Icons"));
        return row;
    }

    private JSONObject participant(Call call) {
        JSONObject user = server.users().find("Id", call.str("userid"));
        if (user == null) {
            return Answer.fail("No such attendee");
        }
        JSONObject data = attendee(user, person(server, user));
        data.remove("CompanyIcons");
        data.put("Mobile", BackendServer.phone(user));
        data.put("Email", Table.text(user, "Email"));
        data.put("SystemStatus", open(server) ? 1 : 0);
        return Answer.ok(data);
    }

    /**
     * The person's slots by day as the caller sees them. Status: 0 free, 1 locked, 2 the person
     * has a meeting then, 3 the caller has asked the person for it and waits.
     */
    private JSONObject personSlots(Call call) {
        JSONObject user = server.users().find("Id", call.str("userid"));
        if (user == null) {
            return Answer.fail("No such attendee");
        }
        String id = user.getString("Id");
        String me = call.user.getString("Id");
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject slot : server.table("ReservationSlots").rows()) {
            JSONArray slots = days.computeIfAbsent(slot.getString("Date"), date -> new JSONArray());
            if (slot.getString("Activity") != null) {
                continue;
            }
            String slotId = slot.getString("Id");
            int status;
            String statusStr;
            if (meeting(server, id, slotId) != null) {
                status = 2;
                statusStr = "Booked";
            } else if (locked(server, id, slotId)) {
                status = 1;
                statusStr = "Locked";
            } else if (waiting(me, id, slotId) != null) {
                status = 3;
                statusStr = "Requested";
            } else {
                status = 0;
                statusStr = "Free";
            }
            JSONObject row = new JSONObject();
            row.put("Status", status);
            row.put("StatusStr", statusStr);
            row.put("TimeStr", time(slot));
            row.put("ScheduleId", schedule(server, id, slotId).getString("Id"));
            row.put("UserId", id);
            slots.add(row);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, JSONArray> day : days.entrySet()) {
            JSONObject row = new JSONObject();
            row.put("Date", day.getKey());
            row.put("Reservations", day.getValue());
            rows.add(row);
        }
        return Answer.list(rows);
    }

    /** The request from sender to receiver for the slot still waiting for an answer, or null. */
    private JSONObject waiting(String sender, String receiver, String slotId) {
        return server.table("Reservations").find(r -> r.getIntValue("Status") == 0 && Table.matches(r, "SlotId", slotId)
                && Table.matches(r, "SenderId", sender) && Table.matches(r, "ReceiverId", receiver));
    }

    // ---- requests

    /**
     * Whether the caller may ask the user for a meeting: not oneself, booking open, no meeting
     * between the two yet, and some slot free for both. Info asks to go on.
     */
    private JSONObject sendCheck(Call call) {
        JSONObject user = server.users().find("Id", call.str("userid"));
        String me = call.user.getString("Id");
        if (user == null) {
            return Answer.fail("No such attendee");
        }
        String name = Table.text(user, "ContactName");
        if (Table.matches(user, "Id", me)) {
            return Answer.fail("You cannot book a meeting with yourself");
        }
        if (!open(server)) {
            return Answer.fail("Booking of meetings is not open");
        }
        JSONObject together = server.table("Reservations").find(r -> r.getIntValue("Status") == 1
                && (Table.matches(r, "SenderId", me) && Table.matches(r, "ReceiverId", user.getString("Id"))
                || Table.matches(r, "ReceiverId", me) && Table.matches(r, "SenderId", user.getString("Id"))));
        if (together != null) {
            return Answer.fail("You already have a meeting with " + name + " at "
                    + when(slot(server, together.getString("SlotId"))));
        }
        boolean common = false;
        for (JSONObject slot : server.table("ReservationSlots").rows()) {
            if (slot.getString("Activity") == null && free(server, me, slot.getString("Id"))
                    && free(server, user.getString("Id"), slot.getString("Id"))) {
                common = true;
                break;
            }
        }
        if (!common) {
            return Answer.fail(name + " has no time left that is free for you both");
        }
        JSONObject info = new JSONObject();
        info.put("Info", "Send " + name + " (" + person(server, user).getString("ComName") + ") a meeting request?");
        return Answer.ok(info);
    }

    /**
     * Asks the user (userid) for a meeting at the slot of ScheduleId, the caller's own slot or the
     * user's: both must be free then. The request waits in the user's inbox.
     */
    private JSONObject send(Call call) {
        JSONObject schedule = server.table("Schedules").find("Id", call.str("ScheduleId"));
        JSONObject user = server.users().find("Id", call.str("userid"));
        String me = call.user.getString("Id");
        if (schedule == null || user == null || Table.matches(user, "Id", me)
                || !Table.matches(schedule, "UserId", me) && !Table.matches(schedule, "UserId", user.getString("Id"))) {
            return Answer.fail("No such time slot");
        }
        if (!open(server)) {
            return Answer.fail("Booking of meetings is not open");
        }
        String slotId = schedule.getString("SlotId");
        JSONObject slot = slot(server, slotId);
        if (!free(server, me, slotId)) {
            return Answer.fail("Your time " + when(slot) + " is already taken");
        }
        if (!free(server, user.getString("Id"), slotId)) {
            return Answer.fail(Table.text(user, "ContactName") + " is not free at " + when(slot));
        }
        if (waiting(me, user.getString("Id"), slotId) == null) {
            JSONObject request = new JSONObject();
            request.put("SenderId", me);
            request.put("ReceiverId", user.getString("Id"));
            request.put("SlotId", slotId);
            request.put("Status", 0);
            request.put("IsRead", 0);
            request.put("ReceiverDeleted", 0);
            request.put("TableArea", "");
            request.put("TableType", "");
            request.put("TableNum", "");
            request.put("BreakPromiseStaus", 0);
            server.table("Reservations").add(request);
            server.log("meeting request: " + call.user.getString("UserName") + " asks " + user.getString("UserName")
                    + " for " + when(slot));
        }
        JSONObject info = new JSONObject();
        info.put("Info", "Your request for " + when(slot) + " has been sent to " + Table.text(user, "ContactName") + ".");
        return Answer.ok(info);
    }
}
