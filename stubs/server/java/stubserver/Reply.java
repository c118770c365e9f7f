package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the stub server answers. Most of the app's endpoints read
 * {"code":"0","msg":"...","body":{...}}: {@link #ok(JsonElement)} and {@link #error} build that
 * envelope; {@link #json} sends any JSON as it is, {@link #bytes} a file.
 */
public class Reply {

    private final int status;
    private final String contentType;
    private final byte[] bytes;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    private Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** {"code":"0","msg":"success"}. */
    public static Reply ok() {
        return json(envelope("0", "success"));
    }

    /** {"code":"0","msg":"success","body":body}. */
    public static Reply ok(JsonElement body) {
        JsonObject o = envelope("0", "success");
        o.add("body", body);
        return json(o);
    }

    /** {"code":code,"msg":msg}: the app's own error answers (e.g. "429" token expired). */
    public static Reply error(String code, String msg) {
        return json(envelope(code, msg));
    }

    public static Reply json(JsonElement whole) {
        String text = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(whole);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound(String path) {
        return status(404, "no such endpoint on the stub server: /" + path);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static JsonObject envelope(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return bytes;
    }

    Map<String, String> headers() {
        return headers;
    }
}
