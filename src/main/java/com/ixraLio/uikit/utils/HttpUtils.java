/*
 * Each public method builds a Request whose open() creates and writes an HttpURLConnection, and
 * passes it to start. start runs execute on a new thread and posts the result to the main looper.
 * execute opens the request and reads the body from the input or error stream. If that body is
 * JSON with a Code it is returned; otherwise execute builds a failure with the HTTP status, or
 * with NETWORK_ERROR_CODE on an IOException. connect joins serverUrl to the path and adds the
 * token header when one is given. The base URL and the token are read again for every request.
 */
package com.ixraLio.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraLio.uikit.R;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.common.util.PreferenceUtil;
import com.ixraLio.uikit.common.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

/**
 * Requests to the backend server. Each request runs on its own thread named "HttpUtils ..."; the
 * answer is handed to the listener on the main thread, with the path that was sent and a JSON
 * object that always holds "Code" ("200" on success, otherwise with "MSG").
 * The server's address is the string resource server_url, replaced by the preference
 * "server_url" when that is set.
 */
public class HttpUtils {

    /**
     * Also prefixes each worker thread's name and every log line.
     */
    private static final String TAG = "HttpUtils";
    // Header that carries EntityInfoUtils.loginInfo.WebApiToken
    public static final String TOKEN_HEADER = "Token";
    // Code handed to the listener when the server could not be reached
    public static final String NETWORK_ERROR_CODE = "-1";

    /**
     * In milliseconds: 10 s to open the connection, and 30 s without data allowed while reading.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Called once per request on the main thread with the path as passed in, not the full URL.
     */
    public interface HttpCallbackListener {
        void httpCallback(String path, JSONObject json);
    }

    public HttpUtils() {
    }

    /**
     * POSTs the JSON body, without the login token.
     */
    public void sendServerHttpRequest(final String path, final String json, final HttpCallbackListener listener) {
        // open runs later, inside execute on the worker thread, so no connection is made on the
        // calling thread.
        start(path, listener, new Request() {
            @Override
            public HttpURLConnection open() throws IOException {
                return post(path, json, null);
            }
        });
    }

    /**
     * POSTs the JSON body with the login token.
     */
    public void sendServerHttpRequestByToken(final String path, final String json, final HttpCallbackListener listener) {
        start(path, listener, new Request() {
            @Override
            public HttpURLConnection open() throws IOException {
                // The token is read when the request opens, not when it is queued.
                return post(path, json, token());
            }
        });
    }

    /**
     * GETs the path, with the fields of the JSON body as query parameters.
     */
    public void sendServerHttpRequestGet(final String path, final String json, final HttpCallbackListener listener) {
        start(path, listener, new Request() {
            @Override
            public HttpURLConnection open() throws IOException {
                // query throws an IOException for a body that is not JSON, and execute reports
                // that as a network failure.
                HttpURLConnection connection = connect(path + query(json), null);
                connection.setRequestMethod("GET");
                return connection;
            }
        });
    }

    /**
     * Uploads the file as multipart form data (part "file"), with the login token.
     */
    public void uploadHeadFile(final String path, final File file, final HttpCallbackListener listener) {
        start(path, listener, new Request() {
            @Override
            public HttpURLConnection open() throws IOException {
                // The boundary is random for each upload, so it is very unlikely to occur inside
                // the file's bytes.
                String boundary = "----HttpUtils" + UUID.randomUUID().toString().replace("-", "");
                HttpURLConnection connection = connect(path, token());
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                OutputStream out = connection.getOutputStream();
                try {
                    // The part header ends with a blank line (the double CRLF); the raw file bytes
                    // follow it.
                    String head = "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: application/octet-stream\r\n\r\n";
                    out.write(head.getBytes(StandardCharsets.UTF_8));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies the file in 8 KB chunks until read returns -1 at end of file.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    // The closing delimiter is the CRLF that ends the file part, then the boundary
                    // with a trailing "--".
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                } finally {
                    // Closing the stream ends the body; execute reads the response afterwards
                    // through getResponseCode.
                    out.close();
                }
                return connection;
            }
        });
    }

    private interface Request {
        HttpURLConnection open() throws IOException;
    }

    /**
     * Each call gets its own thread, so requests run in parallel and their callbacks can arrive in
     * any order.
     */
    private void start(final String path, final HttpCallbackListener listener, final Request request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer = execute(path, request);
                // Posting through a Handler on the main looper runs the listener on the UI thread,
                // where it may update views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed: the request still runs and its answer is
                        // dropped.
                        if (listener != null) {
                            listener.httpCallback(path, answer);
                        }
                    }
                });
            }
        }, TAG + " " + path).start();
    }

    private JSONObject execute(String path, Request request) {
        HttpURLConnection connection = null;
        try {
            // An IOException from opening, writing the body or reading the response goes to the
            // catch below. This covers timeouts and an unreachable host.
            connection = request.open();
            int status = connection.getResponseCode();
            // For statuses of 400 and above, the body is in the error stream; getInputStream would
            // throw for them.
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can be null when there is no body. An empty body then fails to parse
            // and ends as a status failure.
            String body = in == null ? "" : read(in);
            try {
                JSONObject answer = new JSONObject(body);
                // A body with Code is passed on unchanged, even with an error status. A JSON
                // object without Code falls through to the status failure below.
                if (answer.has("Code")) {
                    return answer;
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, path + ": not JSON: " + body);
            }
            // Example: a 502 with an HTML page yields Code "502" and the message "Server error
            // (HTTP 502)".
            return failure(String.valueOf(status), "Server error (HTTP " + status + ")");
        } catch (IOException e) {
            LogUtil.e(TAG, path + ": " + e);
            return failure(NETWORK_ERROR_CODE, "Network error, please try again");
        } finally {
            // Runs on every path, after the answer is already read or built.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private HttpURLConnection post(String path, String json, String token) throws IOException {
        HttpURLConnection connection = connect(path, token);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        try {
            // A null body is sent as an empty object, "{}".
            out.write((json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return connection;
    }

    private HttpURLConnection connect(String path, String token) throws IOException {
        // The base URL is resolved again for each request, so a changed server_url preference
        // applies to the next one.
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestProperty("Accept", "application/json");
        if (!TextUtils.isEmpty(token)) {
            connection.setRequestProperty(TOKEN_HEADER, token);
        }
        return connection;
    }

    private static String serverUrl() {
        Context context = NimUIKit.getContext();
        // A non-empty preference overrides the string resource.
        String url = PreferenceUtil.getString("server_url", "");
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.server_url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String token() {
        // With no login info, or a null WebApiToken, the Token header is left out; connect also
        // leaves it out for an empty token.
        return EntityInfoUtils.loginInfo == null ? null : EntityInfoUtils.loginInfo.WebApiToken;
    }

    private static String query(String json) throws IOException {
        StringBuilder query = new StringBuilder();
        try {
            // A null or empty body gives an empty query, so the path is requested as it is.
            JSONObject object = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Example: {"id":7,"name":"a b"} becomes "?id=7&name=a+b". Keys follow the
                // JSONObject's iteration order, and nested values are sent as their JSON text.
                query.append(query.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(object.optString(key), "UTF-8"));
            }
        } catch (JSONException e) {
            // Wrapped so the error can pass through Request.open, which only declares IOException.
            throw new IOException("request is not JSON: " + json, e);
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads until read returns -1; the stream is closed in finally even when a read fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Builds the same Code/MSG shape the server uses, so listeners treat local failures and server
     * answers alike.
     */
    private static JSONObject failure(String code, String msg) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("Code", code);
            answer.put("MSG", msg);
        } catch (JSONException e) {
            // put fails only for a null key
        }
        return answer;
    }
}
