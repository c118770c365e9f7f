package stubserver;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points the app at a server (the stub server) before it starts: writes SharedPreferences
 * "configUrl", key "testUrl", in the JSON format the app's inner-test screen saves
 * (InnerTestActivity.saveConfig) and GlobalVariable.loadUrlConfig applies at start. Every
 * address in it (server URL, H5 URL, the voice server's IP, port and host) becomes the given
 * server's; entry 0 of each list is the one in use.
 */
public final class ServerSetting {

    public static final String PREFS = "configUrl";
    public static final String KEY = "testUrl";
    private static final String CURRENT = "当前配置";

    private ServerSetting() {
    }

    /** Every server address → baseUrl ("http://127.0.0.1:PORT/"); v3 APIs off, jus-dev online. */
    public static void write(Context context, String baseUrl) {
        write(context, baseUrl, false, false, true);
    }

    public static void write(Context context, String baseUrl, boolean v3ApiVoip, boolean v3ApiOther,
                             boolean jusDevOnline) {
        URI uri = URI.create(baseUrl);
        String host = uri.getHost();
        String port = String.valueOf(uri.getPort());
        try {
            JSONObject json = new JSONObject();
            json.put("v3_api_other", v3ApiOther);
            json.put("v3_api_voip", v3ApiVoip);
            json.put("jusdev_online", jusDevOnline);
            json.put("hw_iphosts", current(host));
            json.put("hw_ips", current(host));
            json.put("hw_ports", current(port));
            json.put("server_urls", current(baseUrl));
            json.put("h5_url_key", current(baseUrl));
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            sp.edit().putString(KEY, json.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONArray current(String value) throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put("key", CURRENT);
        entry.put("value", value);
        return new JSONArray().put(entry);
    }
}
