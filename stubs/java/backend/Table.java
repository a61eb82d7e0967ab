/*
 * Part of the backend stand-in (see BackendServer): one table of its in-memory data, rows of JSON
 * objects as seeded, and the helpers the areas read rows with. Handlers change rows in place; add
 * gives a new row the next "Id".
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Table {

    private final List<JSONObject> rows;

    Table(List<JSONObject> rows) {
        this.rows = new ArrayList<>(rows);
    }

    /** The rows themselves, in order. */
    public List<JSONObject> rows() {
        return rows;
    }

    /** Adds the other table's rows by Id: a new Id is added as it is, a known one gets the fields it lacks. */
    public void merge(Table other) {
        for (JSONObject row : other.rows()) {
            JSONObject known = find("Id", row.getString("Id"));
            if (known == null) {
                add(row);
            } else {
                for (String key : row.keySet()) {
                    known.putIfAbsent(key, row.get(key));
                }
            }
        }
    }

    /** The first row whose field equals the value, compared as text and ignoring case; or null. */
    public JSONObject find(String key, Object value) {
        return find(row -> matches(row, key, value));
    }

    public JSONObject find(Predicate<JSONObject> test) {
        for (JSONObject row : rows) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The rows that pass the test, in order. */
    public List<JSONObject> where(Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (test.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds the row, first giving it the next free number as "Id" (text) when it has none. */
    public JSONObject add(JSONObject row) {
        if (!row.containsKey("Id")) {
            int max = 0;
            for (JSONObject other : rows) {
                try {
                    max = Math.max(max, Integer.parseInt(other.getString("Id")));
                } catch (NumberFormatException e) {
                    // an Id that is not a number takes no part
                }
            }
            row.put("Id", String.valueOf(max + 1));
        }
        rows.add(row);
        return row;
    }

    public boolean remove(JSONObject row) {
        return rows.remove(row);
    }

    static boolean matches(JSONObject row, String key, Object value) {
        Object field = row.get(key);
        return field != null && value != null && String.valueOf(field).equalsIgnoreCase(String.valueOf(value));
    }

    /** The field as text, "" when it is missing or null. */
    static String text(JSONObject row, String key) {
        String value = row.getString(key);
        return value == null ? "" : value;
    }

    /** The Chinese text (key + "_CN") when zh and there is one, else the plain one; "" for none. */
    static String text(JSONObject row, String key, boolean zh) {
        String cn = text(row, key + "_CN");
        return zh && !cn.isEmpty() ? cn : text(row, key);
    }

    /**
     * A copy of the array field, empty when there is none: an answer may hold the same one twice,
     * which fastjson would write the second time as a reference.
     */
    static JSONArray array(JSONObject row, String key) {
        JSONArray array = row.getJSONArray(key);
        return array == null ? new JSONArray() : JSON.parseArray(array.toJSONString());
    }

    /** The comma-separated items of the text, trimmed, without empty ones. */
    static List<String> items(String text) {
        List<String> items = new ArrayList<>();
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
