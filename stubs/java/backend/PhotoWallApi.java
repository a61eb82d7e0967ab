/*
 * Part of the backend stand-in (see BackendServer): the meeting's photo wall, seeded from
 * backend/photowall.json.
 *
 * WallPhotos: the photos of the wall (ID, ImageUrl, ThumbnailUrl), newest first as listed.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PhotoWallApi {

    private final BackendServer server;

    PhotoWallApi(BackendServer server) {
        this.server = server;
        server.load("photowall.json");
        server.byToken("/LOGS/OfflineMeetingApi/GetPhotos", this::photos);
    }

    /** A page of the wall (PageInfo); PageHelper adds PageCount, the number of pages. */
    private JSONObject photos(Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : server.table("WallPhotos").rows()) {
            JSONObject photo = new JSONObject();
            photo.put("ID", row.getIntValue("ID"));
            photo.put("ImageUrl", row.getString("ImageUrl"));
            photo.put("ThumbnailUrl", row.getString("ThumbnailUrl"));
            rows.add(photo);
        }
        JSONObject answer = Answer.page(rows, call.json.getJSONObject("PageInfo"));
        JSONObject helper = answer.getJSONObject("PageHelper");
        helper.put("PageCount", (rows.size() + helper.getIntValue("PageSize") - 1) / helper.getIntValue("PageSize"));
        return answer;
    }
}
