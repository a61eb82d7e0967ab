/*
 * Part of the backend stand-in (see BackendServer): the shapes of its answers, as the screens read
 * them: "Code" ("200" on success), "MSG", "ResultData", "ResultDataList", "PageHelper".
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Answer {

    public static final String OK = "200";
    /** Code of a request the data refuses (wrong password, unknown email, ...). */
    public static final String REFUSED = "400";

    public static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("Code", OK);
        answer.put("MSG", "OK");
        return answer;
    }

    /** Success with a "ResultData" object (or value). */
    public static JSONObject ok(Object resultData) {
        JSONObject answer = ok();
        answer.put("ResultData", resultData);
        return answer;
    }

    /** Success with a "ResultDataList" array. */
    public static JSONObject list(List<?> rows) {
        JSONObject answer = ok();
        answer.put("ResultDataList", rows);
        return answer;
    }

    /**
     * Success with one page of the rows in "ResultDataList" and "PageHelper" (PageIndex, PageSize,
     * PageTotal: the count of all rows, PageCount: the number of pages). pageInfo holds PageIndex
     * (from 1) and PageSize (default 10).
     */
    public static JSONObject page(List<?> rows, JSONObject pageInfo) {
        int index = 1;
        int size = 10;
        if (pageInfo != null) {
            index = Math.max(1, pageInfo.getIntValue("PageIndex"));
            size = pageInfo.getIntValue("PageSize") > 0 ? pageInfo.getIntValue("PageSize") : size;
        }
        JSONObject helper = new JSONObject();
        helper.put("PageIndex", index);
        helper.put("PageSize", size);
        helper.put("PageTotal", rows.size());
        helper.put("PageCount", (rows.size() + size - 1) / size);
        JSONObject answer = list(slice(rows, index, size));
        answer.put("PageHelper", helper);
        return answer;
    }

    /** Page index (from 1, a lower one is 1) of the rows, size rows a page. */
    static <T> List<T> slice(List<T> rows, int index, int size) {
        int from = Math.min(rows.size(), (Math.max(1, index) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** A refusal: Code 400 and the message the screen shows. */
    public static JSONObject fail(String msg) {
        return fail(REFUSED, msg);
    }

    public static JSONObject fail(String code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("Code", code);
        answer.put("MSG", msg);
        return answer;
    }
}
