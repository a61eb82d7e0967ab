/*
 * Part of the backend stand-in (see BackendServer): the meeting's photo wall, seeded from
 * backend/photowall.json.
 *
 * WallPhotos: the photos of the wall (ID, ImageUrl, ThumbnailUrl), newest first as listed.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public class PhotoWallApi {

    private final BackendServer server;

    PhotoWallApi(BackendServer server) {
        this.server = server;
        server.load("photowall.json");
        server.byToken("/LOGS/OfflineMeetingApi/GetPhotos", this::photos);
    }

    /** A page of the wall (PageInfo). */
    private JSONObject photos(Call call) {
        return Answer.page(server.table("WallPhotos").rows(), call.json.getJSONObject("PageInfo"));
    }
}
