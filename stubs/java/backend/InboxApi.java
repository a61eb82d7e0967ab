/*
 * Part of the backend stand-in (see BackendServer): the inbox of meeting requests under
 * /LOGS/OfflineMeetingApi (and the sentbox under /LOGS/Reservation), on ReservationApi's tables:
 * a request sent there waits in the receiver's inbox and the sender's sentbox; the receiver
 * agrees to it (a meeting: the slot is taken for both), or deletes it (declined).
 *
 * The check before agreeing answers 200 when nothing stands in the way, 300 (a question) when the
 * receiver has other waiting requests for that time, which agreeing declines, and 700 (a message)
 * when either side is no longer free then.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class InboxApi {

    private static final String PATH = "/LOGS/OfflineMeetingApi/";

    private final BackendServer server;

    InboxApi(BackendServer server) {
        this.server = server;
        server.byToken(PATH + "InBoxList", call -> box(call, true));
        server.byToken("/LOGS/Reservation/SendBoxList", call -> box(call, false));
        server.byToken(PATH + "InboxDetailed", call -> detail(call, true));
        server.byToken(PATH + "SendboxDetailed", call -> detail(call, false));
        server.byToken(PATH + "InBoxDelete", this::delete);
        server.byToken(PATH + "InBoxAgreeCheck", call -> agree(call, false));
        server.byToken(PATH + "InBoxAgree", call -> agree(call, true));
        server.byToken(PATH + "InBoxRead", this::read);
        server.byToken(PATH + "InBoxReadList", this::read);
    }

    /** The caller's requests received (inbox) or sent, newest first. */
    private List<JSONObject> mine(Call call, boolean inbox) {
        String me = call.user.getString("Id");
        List<JSONObject> rows = server.table("Reservations").where(r -> inbox
                ? Table.matches(r, "ReceiverId", me) && r.getIntValue("ReceiverDeleted") == 0
                : Table.matches(r, "SenderId", me));
        rows.sort(Comparator.comparingInt((JSONObject r) -> Integer.parseInt(r.getString("Id"))).reversed());
        return rows;
    }

    private JSONObject box(Call call, boolean inbox) {
        String me = call.user.getString("Id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject request : mine(call, inbox)) {
            JSONObject user = ReservationApi.other(server, request, me);
            JSONObject slot = ReservationApi.slot(server, request.getString("SlotId"));
            JSONObject row = ReservationApi.day(slot.getString("Date"));
            row.remove("Date");
            row.put("TimeStart", slot.getString("Start"));
            JSONObject person = ReservationApi.person(server, user);
            for (String key : new String[]{"ComName", "ContactName", "CompanyId", "Position", "Country", "City", "AdvantageTypeStr"}) {
                row.put(key, person.getString(key));
            }
            row.put("ContactUserName", user.getString("UserName"));
            row.put("HeadPortraitUrl", Table.text(user, "HeadPortraitUrl"));
            row.put("Id", Integer.parseInt(request.getString("Id")));
            row.put("Status", request.getIntValue("Status"));
            row.put("IsRead", request.getIntValue("IsRead"));
            rows.add(row);
        }
        return Answer.page(rows, call.json.getJSONObject("PageInfo"));
    }

    /** The caller's request of that ReservationId, received (inbox) or sent; or null. */
    private JSONObject request(Call call, boolean inbox) {
        return server.table("Reservations").find(r -> Table.matches(r, "Id", call.str("ReservationId"))
                && Table.matches(r, inbox ? "ReceiverId" : "SenderId", call.user.getString("Id")));
    }

    /** The other side of the request: the person and the company. */
    private JSONObject detail(Call call, boolean inbox) {
        JSONObject request = request(call, inbox);
        if (request == null) {
            return Answer.fail("No such request");
        }
        JSONObject user = ReservationApi.other(server, request, call.user.getString("Id"));
        JSONObject person = ReservationApi.person(server, user);
        JSONObject company = person.getJSONObject("company");
        JSONObject data = new JSONObject();
        data.put("Id", Integer.parseInt(request.getString("Id")));
        data.put("UserName", user.getString("UserName"));
        data.put("HeadPortraitUrl", Table.text(user, "HeadPortraitUrl"));
        data.put("ContactName", person.getString("ContactName"));
        data.put("JobTitle", person.getString("Position"));
        data.put("Email", Table.text(user, "Email"));
        data.put("MobilePhone_GJH", Table.text(user, "MobilePhone_CountryCode"));
        data.put("MobilePhone", Table.text(user, "MobilePhone"));
        data.put("Telephone_GJH", Table.text(user, "TelePhone_CountryCode"));
        data.put("Telephone_QH", Table.text(user, "Telephone_AreaCode"));
        data.put("Telephone", Table.text(user, "TelePhone"));
        data.put("Telephone_FJH", "");
        data.put("CompanyName", person.getString("ComName"));
        data.put("Country", person.getString("Country"));
        data.put("City", person.getString("City"));
        data.put("AdvantageTypeStr", person.getString("AdvantageTypeStr"));
        data.put("AdvantageService", person.getString("AdvantageService"));
        data.put("ShortIntroduction", "");
        data.put("ComLogo", company == null ? "" : Table.text(company, "ComLogo"));
        data.put("UserType", company == null ? 0 : company.getIntValue("UserType"));
        data.put("CompanyIntroduction", company == null ? "" : Table.text(company, "Introduction"));
        data.put("Icon", "");
        return Answer.ok(data);
    }

    private JSONObject delete(Call call) {
        JSONObject request = request(call, true);
        if (request == null) {
            return Answer.fail("No such request");
        }
        request.put("ReceiverDeleted", 1);
        if (request.getIntValue("Status") == 0) {
            request.put("Status", 3);
        }
        return Answer.ok();
    }

    /** The check (agree false), or agreeing, which takes the slot and declines the other waiting requests for it. */
    private JSONObject agree(Call call, boolean agree) {
        JSONObject request = request(call, true);
        if (request == null || request.getIntValue("Status") != 0) {
            return Answer.fail("This request has no answer to give");
        }
        String me = call.user.getString("Id");
        String slotId = request.getString("SlotId");
        JSONObject slot = ReservationApi.slot(server, slotId);
        JSONObject sender = ReservationApi.other(server, request, me);
        String taken = null;
        if (!ReservationApi.free(server, me, slotId)) {
            taken = "You are not free at " + ReservationApi.when(slot) + ".";
        } else if (!ReservationApi.free(server, sender.getString("Id"), slotId)) {
            taken = Table.text(sender, "ContactName") + " is not free at " + ReservationApi.when(slot) + " any more.";
        }
        if (taken != null) {
            return Answer.fail(agree ? Answer.REFUSED : "700", taken);
        }
        List<JSONObject> others = server.table("Reservations").where(r -> r != request && r.getIntValue("Status") == 0
                && Table.matches(r, "SlotId", slotId)
                && (Table.matches(r, "ReceiverId", me) || Table.matches(r, "SenderId", me)
                || Table.matches(r, "ReceiverId", sender.getString("Id")) || Table.matches(r, "SenderId", sender.getString("Id"))));
        if (!agree) {
            long mine = others.stream().filter(r -> Table.matches(r, "ReceiverId", me) || Table.matches(r, "SenderId", me)).count();
            return mine == 0 ? Answer.ok() : Answer.fail("300", "You have " + mine + " other request(s) for "
                    + ReservationApi.when(slot) + ", which will be declined. Agree to this one?");
        }
        request.put("Status", 1);
        request.put("IsRead", 1);
        for (JSONObject other : others) {
            other.put("Status", 3);
        }
        server.log("meeting agreed: " + sender.getString("UserName") + " and " + call.user.getString("UserName")
                + " at " + ReservationApi.when(slot));
        return Answer.ok();
    }

    /** Marks the received requests of ReservationId (one, or several joined by commas) read. */
    private JSONObject read(Call call) {
        String me = call.user.getString("Id");
        for (String id : Table.items(call.str("ReservationId"))) {
            JSONObject request = server.table("Reservations").find(r -> Table.matches(r, "Id", id) && Table.matches(r, "ReceiverId", me));
            if (request != null) {
                request.put("IsRead", 1);
            }
        }
        return Answer.ok();
    }
}
