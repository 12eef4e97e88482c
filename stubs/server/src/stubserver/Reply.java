/*
 * The app's backend stand-in (stubs/server), not part of the app: one answer. JSON answers have
 * the app's envelope {"Status":…, "Msg":…, "Content":…}; the HTTP code is 200 for every known
 * path, because the app reads the outcome from Status (201 message, 403 log in again, 500 error).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int http;
    final int status;
    final String contentType;
    private final JsonObject json;
    private final String text;

    private Reply(int http, int status, JsonObject json, String text, String contentType) {
        this.http = http;
        this.status = status;
        this.json = json;
        this.text = text;
        this.contentType = contentType;
    }

    static Reply of(int status, String msg, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Msg", msg);
        o.add("Content", GSON.toJsonTree(content));
        return new Reply(200, status, o, null, "application/json; charset=utf-8");
    }

    static Reply ok(String msg, Object content) {
        return of(200, msg, content);
    }

    /** Status 201: the app shows Msg. */
    static Reply fail(String msg) {
        return of(201, msg, null);
    }

    /** Status 403: the app sends the user back to log in. */
    static Reply relogin() {
        return of(403, "登录已失效，请重新登录", null);
    }

    static Reply error(String msg) {
        return of(500, msg, null);
    }

    static Reply notFound(String path) {
        Reply r = of(404, "接口不存在: " + path, null);
        return new Reply(404, 404, r.json, null, r.contentType);
    }

    static Reply methodNotAllowed(String method) {
        Reply r = of(405, "不支持的请求方式: " + method, null);
        return new Reply(405, 405, r.json, null, r.contentType);
    }

    static Reply html(String title, String heading) {
        return new Reply(200, 200, null, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + heading + "</h3></body></html>", "text/html; charset=utf-8");
    }

    /** Adds a top-level field beside Status, Msg and Content. */
    Reply with(String key, Object value) {
        json.add(key, GSON.toJsonTree(value));
        return this;
    }

    byte[] body() {
        return (json != null ? GSON.toJson(json) : text).getBytes(StandardCharsets.UTF_8);
    }

    /** An ordered map from alternating keys and values, for building answer objects. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
