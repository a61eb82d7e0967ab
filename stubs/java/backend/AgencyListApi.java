/*
 * Part of the backend stand-in (see BackendServer): the agency list under /Agency (the companies,
 * their cities, continents and countries, the companies of an exhibition) and the exhibitions
 * under /LOGS/CommonApi, seeded from backend/agencies.json. Its AgencyCompanies are merged into
 * the shared Companies table at start (a row whose Id is there already adds the fields it lacks,
 * others are new companies), so every company listed is one the Companies table holds, by Id.
 * Exhibitions lists each exhibition (ActivityNumbersId, NumberName, NumberNameEn) with the Ids of
 * its companies (CompanyIds).
 *
 * PageType "zh" lists the companies in China, "en" those of every country.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AgencyListApi {

    private static final String CHINA = "China";

    private final BackendServer server;

    AgencyListApi(BackendServer server) {
        this.server = server;
        server.load("agencies.json");
        server.table("Companies").merge(server.table("AgencyCompanies"));
        server.byToken("/Agency/AgencyList", this::agencyList);
        server.byToken("/Agency/CompanyExhibition", this::companyExhibition);
        server.byToken("/Agency/AgencyCity", this::agencyCity);
        server.byToken("/Agency/AgencyContinentAndCountry", this::continentAndCountry);
        server.byToken("/LOGS/CommonApi/GetExhibitionNumbers", this::exhibitionNumbers);
    }

    /** Companies filtered by Country, City and CompanyNameOrContactName, a page of them. */
    private JSONObject agencyList(Call call) {
        boolean china = "zh".equalsIgnoreCase(call.str("PageType"));
        String country = call.str("Country").trim();
        String city = call.str("City").trim();
        String name = call.str("CompanyNameOrContactName").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject company : server.table("Companies").rows()) {
            if (china && !CHINA.equalsIgnoreCase(company.getString("Country"))) {
                continue;
            }
            if (!country.isEmpty() && !Table.matches(company, "Country", country)
                    && !Table.matches(company, "Country_CN", country) && !Table.matches(company, "CountryCode", country)) {
                continue;
            }
            if (!city.isEmpty() && !Table.matches(company, "City", city) && !Table.matches(company, "City_CN", city)) {
                continue;
            }
            if (!name.isEmpty() && !server.named(company, name)) {
                continue;
            }
            rows.add(row(company, null));
        }
        return Answer.page(rows, call.json.getJSONObject("PageInfo"));
    }

    /** The companies of the exhibition whose ActivityNumbersId is MeetingId, a page of them. */
    private JSONObject companyExhibition(Call call) {
        JSONObject exhibition = server.table("Exhibitions").find("ActivityNumbersId", call.str("MeetingId"));
        if (exhibition == null) {
            return Answer.fail("No such exhibition");
        }
        String name = call.str("CompanyNameOrContactName").trim();
        JSONArray ids = exhibition.getJSONArray("CompanyIds");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject company : server.table("Companies").rows()) {
            if (ids.contains(company.getString("Id")) && (name.isEmpty() || server.named(company, name))) {
                rows.add(row(company, exhibition.getString("ActivityNumbersId")));
            }
        }
        return Answer.page(rows, call.json.getJSONObject("PageInfo"));
    }

    /** The cities of the companies in China, in Chinese (the city tab is the Chinese menu's). */
    private JSONObject agencyCity(Call call) {
        Set<String> cities = new LinkedHashSet<>();
        for (JSONObject company : server.table("Companies").rows()) {
            if (CHINA.equalsIgnoreCase(company.getString("Country"))) {
                cities.add(Table.text(company, "City", true));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (String city : cities) {
            JSONObject row = new JSONObject();
            row.put("City", city);
            list.add(row);
        }
        return Answer.list(list);
    }

    /** The continents (common.json's) with the countries that have companies, by English name. */
    private JSONObject continentAndCountry(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject continent : server.table("Continents").rows()) {
            JSONArray countries = new JSONArray();
            JSONArray all = continent.getJSONArray("Country_Jsons");
            for (int i = 0; i < all.size(); i++) {
                String country = all.getJSONObject(i).getString("Country_name");
                if (server.table("Companies").find("Country", country) != null) {
                    JSONObject item = new JSONObject();
                    item.put("CountryName", country);
                    countries.add(item);
                }
            }
            if (!countries.isEmpty()) {
                JSONObject row = new JSONObject();
                row.put("ContinentName", continent.getString("Continent_fullname"));
                row.put("Country_Jsons", countries);
                list.add(row);
            }
        }
        return Answer.list(list);
    }

    private JSONObject exhibitionNumbers(Call call) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject exhibition : server.table("Exhibitions").rows()) {
            JSONObject row = new JSONObject();
            row.put("ActivityNumbersId", exhibition.getString("ActivityNumbersId"));
            row.put("NumberName", exhibition.getString("NumberName"));
            row.put("NumberNameEn", exhibition.getString("NumberNameEn"));
            list.add(row);
        }
        return Answer.list(list);
    }

    /** The company as the list reads it; exhibitionNumber is set for an exhibition's list. */
    private static JSONObject row(JSONObject company, String exhibitionNumber) {
        JSONObject row = new JSONObject();
        row.put("Id", company.getString("Id"));
        row.put("CompanyName", Table.text(company, "ComName"));
        row.put("CompanyName_CN", Table.text(company, "ComName", true));
        row.put("Country", Table.text(company, "Country"));
        row.put("Country_CN", Table.text(company, "Country", true));
        row.put("City", Table.text(company, "City"));
        row.put("City_CN", Table.text(company, "City", true));
        row.put("Country_code", Table.text(company, "CountryCode"));
        row.put("Country_nationalFlag", Table.text(company, "Country_nationalFlag"));
        row.put("ComLogo", Table.text(company, "ComLogo"));
        row.put("UserType", Table.text(company, "UserType"));
        row.put("Cred_Stan", Table.text(company, "Cred_Stan"));
        row.put("BeginDateTime", Table.text(company, "BeginDateTime"));
        row.put("Introduction", Table.text(company, "Introduction"));
        row.put("Introduction_CN", Table.text(company, "Introduction", true));
        row.put("Icons", Table.array(company, "Icons"));
        if (exhibitionNumber != null) {
            row.put("ExhibitionNumber", exhibitionNumber);
        }
        return row;
    }
}
