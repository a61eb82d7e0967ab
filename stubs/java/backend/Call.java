/*
 * Part of the backend stand-in (see BackendServer): one request as a handler sees it.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public class Call {

    /** A file sent as multipart form data. */
    public static class Upload {
        public final String fileName;
        public final byte[] data;

        public Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** The JSON body, or the query fields of a GET, or the form fields of an upload. */
    public final JSONObject json;
    /** On a ByToken path, the row in Users of the user the token was handed out to; else null. */
    public final JSONObject user;
    /** The uploaded file, or null. */
    public final Upload file;

    Call(JSONObject json, JSONObject user, Upload file) {
        this.json = json;
        this.user = user;
        this.file = file;
    }

    /** The field as text, "" when it is missing or null. */
    public String str(String key) {
        return Table.text(json, key);
    }

    /** The field as a number, or def when it is missing or not a number. */
    public int integer(String key, int def) {
        try {
            Integer value = json.getInteger(key);
            return value == null ? def : value;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A refusal naming the first of the fields that is missing or blank; null when all are given. */
    public JSONObject required(String... keys) {
        for (String key : keys) {
            if (str(key).trim().isEmpty()) {
                return Answer.fail(key + " is required");
            }
        }
        return null;
    }
}
