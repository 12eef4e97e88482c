/*
 * The app's backend stand-in (stubs/server), not part of the app: one parsed request, with the
 * query and url-encoded form fields merged into one parameter map (form fields win).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {

    final String method;
    final String path;
    /** The server's address as this client reaches it, e.g. "http://127.0.0.1:8080". */
    final String base;
    private final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files of a multipart body: field name to the file name the client gave. */
    final Map<String, String> files = new LinkedHashMap<>();
    /** The body as text (for JSON bodies). */
    String body = "";

    private Req(HttpExchange exchange, String base) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = exchange.getRequestURI().getPath();
        this.base = base;
    }

    static Req parse(HttpExchange exchange, String fallbackBase) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Req r = new Req(exchange, host == null || host.isEmpty() ? fallbackBase : "http://" + host);
        r.addPairs(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readBody(exchange.getRequestBody());
        r.body = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            r.addParts(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (!r.body.isEmpty() && (type == null || type.toLowerCase().contains("application/x-www-form-urlencoded"))) {
            r.addPairs(r.body);
        }
        return r;
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Text parts become fields; file parts are recorded by their file name. */
    private void addParts(byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                files.put(name.group(1), file.group(1));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private void addPairs(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /** A request header, or null; names are matched without regard to case. */
    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query or form field, trimmed, or null when absent. */
    String param(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    /** A query or form field, trimmed, or "" when absent. */
    String text(String name) {
        String v = param(name);
        return v == null ? "" : v;
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
