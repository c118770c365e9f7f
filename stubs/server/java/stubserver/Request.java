package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request to the stub server, parsed: path (leading and doubled slashes dropped, so
 * "//api/ips/v1/myIP" and "api/ips/v1/myIP" are one path), query (token / n_token / lang ...),
 * JSON body, form body (urlencoded or multipart, with its files).
 */
public class Request {

    /** A file part of a multipart body. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final String remoteAddress;
    private final Map<String, String> form = new LinkedHashMap<String, String>();
    private final Map<String, Part> files = new LinkedHashMap<String, Part>();
    private JsonElement json;
    private boolean jsonParsed;

    public Request(String method, URI uri, Map<String, List<String>> headers, byte[] body,
                   String remoteAddress) {
        this.method = method.toUpperCase(Locale.ROOT);
        // The raw target, not URI's parts: "//api/x" would read as host "api" and path "/x".
        String target = uri.toString();
        int q = target.indexOf('?');
        this.path = normalize(q < 0 ? target : target.substring(0, q));
        this.query = parseQuery(q < 0 ? null : target.substring(q + 1));
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        this.remoteAddress = remoteAddress;
        String type = header("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseQuery(bodyText()));
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Multipart.parse(type, this.body, form, files);
        }
    }

    /** "//api//x" → "api/x" (percent escapes decoded). */
    public static String normalize(String path) {
        if (path == null) {
            return "";
        }
        String p = path.replaceAll("/{2,}", "/");
        if (p.contains("%")) {
            p = decode(p.replace("+", "%2B"));
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    public String method() {
        return method;
    }

    /** The path without leading slash, e.g. "api/device/v1/sync". */
    public String path() {
        return path;
    }

    public Map<String, String> query() {
        return query;
    }

    public String query(String name) {
        return query.get(name);
    }

    /**
     * The logged-in user's token: query "token", else a "token" header, else the JSON body's
     * "token" (getCoupon sends it there).
     */
    public String token() {
        String t = query.get("token");
        if (t == null) {
            t = header("token");
        }
        return t != null ? t : string("token");
    }

    /** The anonymous device session token: query "n_token", else the JSON body's "n_token". */
    public String nToken() {
        String t = query.get("n_token");
        return t != null ? t : string("n_token");
    }

    public String lang() {
        return query.get("lang");
    }

    public String header(String name) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public String remoteAddress() {
        return remoteAddress;
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The body as JSON, whatever the content type said; null when it is empty or not JSON (the
     * app sends some plain strings with a JSON media type).
     */
    public JsonElement json() {
        if (!jsonParsed) {
            jsonParsed = true;
            String text = bodyText().trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    json = new JsonParser().parse(text);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    /** The JSON body as an object, or an empty object. */
    public JsonObject object() {
        JsonElement e = json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A field of the body: JSON object member (as text), else form field, else query value. */
    public String string(String name) {
        JsonObject o = object();
        if (o.has(name) && !o.get(name).isJsonNull()) {
            JsonElement v = o.get(name);
            return v.isJsonPrimitive() ? v.getAsString() : v.toString();
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.get(name);
    }

    public String string(String name, String fallback) {
        String v = string(name);
        return v == null ? fallback : v;
    }

    public Map<String, String> form() {
        return form;
    }

    public Map<String, Part> files() {
        return files;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
