package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's state: the data files (stubs/server/data, on the test class path under
 * "stubserver/"), each loaded on first use and then kept and changed in memory (users, orders,
 * coupons, ...), plus the sessions it hands out: device tokens (n_token, one per device id) and
 * login tokens (token, one per login). "{base}" in a data file stands for the server's base URL.
 * Handlers may run on several threads at once: change shared rows inside synchronized (store).
 */
public class Store {

    private static final String RESOURCE_DIR = "stubserver/";

    private final String baseUrl;
    private final Map<String, JsonElement> files = new HashMap<String, JsonElement>();
    private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
    private final Map<String, String> deviceTokens = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    public Store(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    // ---- data files ----

    /** The data file NAME.json as kept in memory (loaded on first use); null if there is none. */
    public synchronized JsonElement data(String name) {
        if (!files.containsKey(name)) {
            byte[] raw = raw(name + ".json");
            JsonElement e = null;
            if (raw != null) {
                String text = new String(raw, StandardCharsets.UTF_8).replace("{base}", baseUrl);
                e = new JsonParser().parse(text);
            }
            files.put(name, e);
        }
        return files.get(name);
    }

    /** The data file NAME.json, an object; an empty one if the file is missing. */
    public synchronized JsonObject doc(String name) {
        JsonElement e = data(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            files.put(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The data file NAME.json, an array of rows; an empty one if the file is missing. */
    public synchronized JsonArray table(String name) {
        JsonElement e = data(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            files.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The rows of a table whose field equals value (as text). */
    public synchronized List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject() && matches(e.getAsJsonObject(), field, value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first row of a table whose field equals value (as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = rows(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many went. */
    public synchronized int remove(String table, String field, String value) {
        JsonArray rows = table(table);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonElement e = rows.get(i);
            if (e.isJsonObject() && matches(e.getAsJsonObject(), field, value)) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private static boolean matches(JsonObject row, String field, String value) {
        JsonElement v = row.get(field);
        return v != null && !v.isJsonNull() && v.isJsonPrimitive() && v.getAsString().equals(value);
    }

    /** Raw bytes of a data file (e.g. "static/banner.png"), or null. */
    public byte[] raw(String path) {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(RESOURCE_DIR + path);
        try {
            if (in == null) {
                File f = new File(dataDir(), path);
                if (!f.isFile()) {
                    return null;
                }
                in = new java.io.FileInputStream(f);
            }
            return StubServer.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stub data " + path, e);
        }
    }

    /** Names of the files in a data folder (e.g. "base"), sorted. */
    public List<String> list(String dir) {
        List<String> names = new ArrayList<String>();
        File folder = null;
        URL url = Store.class.getClassLoader().getResource(RESOURCE_DIR + dir);
        if (url != null && "file".equals(url.getProtocol())) {
            try {
                folder = new File(url.toURI());
            } catch (URISyntaxException e) {
                folder = null;
            }
        }
        if (folder == null) {
            folder = new File(dataDir(), dir);
        }
        String[] found = folder.list();
        if (found != null) {
            for (String n : found) {
                if (new File(folder, n).isFile()) {
                    names.add(n);
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Outside the class path (standalone runs): -Dstub.data, else stubs/server/data. */
    private static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    // ---- sessions ----

    /** A fresh random token (hex). */
    public synchronized String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** A fresh id, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The anonymous session token (n_token) of a device, the same on every call. */
    public synchronized String deviceToken(String deviceId) {
        String key = deviceId == null ? "" : deviceId;
        String t = deviceTokens.get(key);
        if (t == null) {
            t = newToken();
            deviceTokens.put(key, t);
        }
        return t;
    }

    /** Whether an n_token was handed out by this store. */
    public synchronized boolean knowsDeviceToken(String nToken) {
        return nToken != null && deviceTokens.containsValue(nToken);
    }

    /** Opens a login session for the user row; returns its token. */
    public synchronized String login(JsonObject user) {
        String token = newToken();
        sessions.put(token, user);
        return token;
    }

    /** The user row of a login token, or null. */
    public synchronized JsonObject user(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The logged-in user of a request (its token), or null. */
    public JsonObject user(Request req) {
        return user(req.token());
    }

    public synchronized void logout(String token) {
        sessions.remove(token);
    }
}
