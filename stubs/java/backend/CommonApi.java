/*
 * Part of the backend stand-in (see BackendServer): the shared lists under /CommonApi (continents
 * with their countries, service types), seeded from backend/common.json, which also holds the job
 * titles. The other areas name users' JobTitle codes and companies' AdvantageType codes here.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommonApi {

    CommonApi(BackendServer server) {
        server.load("common.json");
        server.open("/CommonApi/ContinentAndCountry", call -> Answer.list(server.table("Continents").rows()));
        server.open("/CommonApi/AdvTypeJson", call -> Answer.list(server.table("AdvTypes").rows()));
    }

    /**
     * The country whose Country_name, Country_cname or Country_code is the text (ignoring case),
     * or null.
     */
    public static JSONObject country(BackendServer server, String text) {
        for (JSONObject continent : server.table("Continents").rows()) {
            JSONArray countries = continent.getJSONArray("Country_Jsons");
            for (int i = 0; i < countries.size(); i++) {
                JSONObject country = countries.getJSONObject(i);
                if (Table.matches(country, "Country_name", text) || Table.matches(country, "Country_cname", text)
                        || Table.matches(country, "Country_code", text)) {
                    return country;
                }
            }
        }
        return null;
    }

    /** The name of the job title with that code, in Chinese when zh; "" for an unknown code. */
    public static String jobTitle(BackendServer server, String code, boolean zh) {
        return name(server.table("JobTitles").find("code", code), zh);
    }

    /**
     * The names of the comma-separated service type codes (AdvTypes), in Chinese when zh, in the
     * same order and joined by commas; unknown codes are left out.
     */
    static String advantageNames(BackendServer server, String codes, boolean zh) {
        List<String> names = new ArrayList<>();
        for (String code : Table.items(codes)) {
            JSONObject type = server.table("AdvTypes").find("code", code);
            if (type != null) {
                names.add(name(type, zh));
            }
        }
        return String.join(",", names);
    }

    private static String name(JSONObject item, boolean zh) {
        return item == null ? "" : item.getString(zh ? "nameCN" : "name");
    }
}
