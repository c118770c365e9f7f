package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stub server routes of the app's start path (launcher, main screen, SysApplication): device
 * report and upgrade check, IP, banners, the config file, the base data package, red packets,
 * and the static files (images) that data files point at. Data: core.json, config.json,
 * banners.json, base/ (the files of the base data zip), static/ (static/protocol: the agreements).
 */
public class CoreApi implements Api {

    @Override
    public void register(StubServer server) {
        server.route("api/device/v1/sync", req -> deviceSync(server.store(), req));
        server.route("api/ips/v1/myIP", req -> myIp(server.store(), req));
        server.route("api/banner/v1/sync", req -> bannerSync(server.store(), req));
        server.route("api/config/v1/download", req -> configDownload(server.store(), req));
        server.route("api/config/v1/getConfigByKeyType", req -> configByKeyType(server.store(), req));
        server.route("api/base/v1/sync", req -> baseSync(server.store()));
        server.route("api/service/notify/v1/getRedPacketList", req -> redPackets(server.store(), req));
        server.route("api/destination/v1/init/footTag", req -> footTags(server.store()));
        server.prefix("static/", req -> staticFile(server.store(), req.path()));
        // the agreements the app names (JegoTripApi, AgreementDialog): pages of static/protocol
        server.prefix("wyx/wap/protocol/", req -> staticFile(server.store(),
                "static/protocol/" + req.path().substring("wyx/wap/protocol/".length())));

        // sweep: push aliases and click reports
        server.route("api/push/v1/setAlias", req -> pushSetAlias(server.store(), req));
        server.route("api/push/v1/deleteAlias", req -> pushDeleteAlias(server.store(), req));
        server.route("api/push/v1/reportClick", req -> pushReportClick(server.store(), req));
    }

    /**
     * Device report and upgrade check (GetDataVersionRequest in, GetDataVersionResponse in body):
     * keeps the device, hands it its n_token, and tells the newest app and data versions; is_fore
     * (1 forced, 2 optional update, core.json app.is_fore) only when the device's app_version_code
     * is below the newest app version, else 0.
     */
    static Reply deviceSync(Store store, Request req) {
        JsonObject in = req.object();
        String deviceId = req.string("device_id", req.string("imei", ""));
        JsonObject app = store.doc("core").getAsJsonObject("app");
        JsonObject data = store.doc("core").getAsJsonObject("data_versions");
        String nToken = store.deviceToken(deviceId);
        synchronized (store) {
            JsonObject device = store.find("devices", "device_id", deviceId);
            if (device == null) {
                device = store.insert("devices", new JsonObject());
            }
            for (java.util.Map.Entry<String, JsonElement> e : in.entrySet()) {
                device.add(e.getKey(), e.getValue());
            }
            device.addProperty("device_id", deviceId);
            device.addProperty("n_token", nToken);
        }
        JsonObject body = new JsonObject();
        body.addProperty("n_token", nToken);
        body.addProperty("expiretation", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        body.add("version", app.get("version"));
        body.add("ota_url", app.get("ota_url"));
        body.add("content", app.get("content"));
        body.addProperty("is_fore", versionCode(req.string("app_version_code", "")) < versionCode(string(app, "version"))
                ? app.get("is_fore").getAsInt() : 0);
        body.add("base_version", data.get("base_version"));
        body.add("help_version", data.get("help_version"));
        body.add("banner_version", data.get("banner_version"));
        return Reply.ok(body);
    }

    /** The caller's public IP as the server sees it. */
    static Reply myIp(Store store, Request req) {
        JsonObject body = new JsonObject();
        body.addProperty("ip", req.remoteAddress());
        return Reply.ok(body);
    }

    /** Banner images of one advertising slot (advertiseId), body.images always an array. */
    static Reply bannerSync(Store store, Request req) {
        String slot = req.string("advertiseId", "");
        JsonElement images = store.doc("banners").get(slot);
        JsonObject body = new JsonObject();
        body.add("images", images != null && images.isJsonArray() ? images : new JsonArray());
        return Reply.ok(body);
    }

    /** The app's config file: body.version and body.file, the config JSON in Base64. */
    static Reply configDownload(Store store, Request req) {
        JsonObject config = store.doc("config");
        JsonObject body = new JsonObject();
        body.add("version", config.get("version"));
        body.addProperty("file", base64(config.get("file")));
        return Reply.ok(body);
    }

    /** One business config by type ("search", ...): body.file, its JSON in Base64, or "". */
    static Reply configByKeyType(Store store, Request req) {
        String type = req.string("type", "");
        JsonElement byType = store.doc("config").getAsJsonObject("by_type").get(type);
        JsonObject body = new JsonObject();
        body.addProperty("file", byType == null ? "" : base64(byType));
        return Reply.ok(body);
    }

    /** The base data package: a zip of the files in data/base (country codes, prices, ...). */
    static Reply baseSync(Store store) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String name : store.list("base")) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(store.raw("base/" + name));
            zip.closeEntry();
        }
        zip.close();
        return Reply.bytes("application/zip", bytes.toByteArray());
    }

    /**
     * The logged-in user's red packets (redpackets.json rows with the user's accountid), with
     * the share texts; "429" when the token is not a live session.
     */
    static Reply redPackets(Store store, Request req) {
        JsonObject user = store.user(req);
        if (user == null) {
            return Reply.error("429", "token expired");
        }
        JsonObject body = new JsonObject();
        JsonObject share = store.doc("core").getAsJsonObject("red_packet_share");
        for (java.util.Map.Entry<String, JsonElement> e : share.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : store.rows("redpackets", "userId", string(user, "accountid"))) {
            list.add(row);
        }
        body.add("activityRedPacketVOs", list);
        return Reply.ok(body);
    }

    /**
     * The labels of the main screen's bottom tabs (core.json foot_tags): body.tags, each with
     * tagType (300-304, one per tab), label ("label_null_cache" for a plain red dot) and isRemind.
     */
    static Reply footTags(Store store) {
        JsonObject body = new JsonObject();
        JsonElement tags = store.doc("core").get("foot_tags");
        body.add("tags", tags != null && tags.isJsonArray() ? tags : new JsonArray());
        return Reply.ok(body);
    }

    static Reply staticFile(Store store, String path) {
        byte[] data = store.raw(path);
        if (data == null) {
            return Reply.status(404, "no such file on the stub server: /" + path);
        }
        String p = path.toLowerCase(Locale.ROOT);
        String type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") ? "image/jpeg"
                : p.endsWith(".html") ? "text/html; charset=utf-8" : p.endsWith(".json") ? "application/json"
                : "application/octet-stream";
        return Reply.bytes(type, data);
    }

    static int versionCode(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String base64(JsonElement json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- sweep: push

    /**
     * Binds a device token to an alias of a type (push_aliases rows: alias, type, device_token,
     * pkg); one row per device token and type, the newest alias wins. "1" without an alias.
     */
    static Reply pushSetAlias(Store store, Request req) {
        String alias = req.string("alias", "");
        String type = req.string("type", "");
        String token = req.string("device_token", "");
        if (alias.isEmpty()) {
            return Reply.error("1", "alias missing");
        }
        synchronized (store) {
            for (JsonObject row : store.rows("push_aliases", "type", type)) {
                if (string(row, "device_token").equals(token)) {
                    store.table("push_aliases").remove(row);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("alias", alias);
            row.addProperty("type", type);
            row.addProperty("device_token", token);
            row.addProperty("pkg", req.string("pkg", ""));
            store.insert("push_aliases", row);
        }
        return Reply.ok();
    }

    /** Removes the alias of that type from the device token. */
    static Reply pushDeleteAlias(Store store, Request req) {
        String alias = req.string("alias", "");
        String type = req.string("type", "");
        String token = req.string("device_token", "");
        synchronized (store) {
            for (JsonObject row : store.rows("push_aliases", "alias", alias)) {
                if (string(row, "type").equals(type) && string(row, "device_token").equals(token)) {
                    store.table("push_aliases").remove(row);
                }
            }
        }
        return Reply.ok();
    }

    /** Keeps the reported notification clicks (push_clicks rows: msgId, channel, device_token). */
    static Reply pushReportClick(Store store, Request req) {
        JsonElement clicks = req.object().get("clicks");
        if (clicks == null || !clicks.isJsonArray()) {
            return Reply.error("1", "clicks missing");
        }
        synchronized (store) {
            for (JsonElement e : clicks.getAsJsonArray()) {
                JsonObject row = new JsonObject();
                row.addProperty("msgId", string(e.getAsJsonObject(), "msgId"));
                row.addProperty("channel", string(e.getAsJsonObject(), "channel"));
                row.addProperty("device_token", req.string("device_token", ""));
                store.insert("push_clicks", row);
            }
        }
        return Reply.ok();
    }
}
