package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stub server routes of the app's home and life pages part: the home page layout and its
 * sections (skins, shortcuts, notices, custom modules, featured articles,
 * activities, destinations, "guess you like"), the trip cards of the logged-in user, the IP
 * country with its map state, the visa page, the user guide and the yellow pages. Data:
 * home.json, home_yellowpage.json.
 */
public class HomeApi implements Api {

    @Override
    public void register(StubServer server) {
        server.route("api/destination/v1/init/cityModel", req -> cityModel(server.store()));
        server.route("api/destination/v1/init/cityBanner", req -> cityBanner(server.store(), req));
        server.route("api/destination/v1/init/cityTag", req -> cityTag(server.store()));
        server.route("api/destination/v1/init/cityInfoBar", req -> cityInfoBar(server.store()));
        server.route("api/destination/v1/init/cityCustomItemData", req -> cityCustomItemData(server.store(), req));
        server.route("api/ls/v1/content/getContentByDestinationId", req -> contents(server.store()));
        server.route("api/activity/v1/getActivityInfo", req -> activityInfo(server.store(), req));
        server.route("api/service/order/v1/orderCard", req -> orderCard(server.store(), req));
        server.route("api/destination/v1/destination/getHotDestinations", req -> hotDestinations(server.store()));
        server.route("api/destination/v1/destination/willWantToGo", req -> willWantToGo(server.store(), req));
        server.route("api/destination/v1/destination/geoLocationByLatlng", req -> geoLocation(server.store(), req));
        server.route("api/destination/v1/recommend/guessYouLike", req -> guessYouLike(server.store(), req));
        server.route("api/ips/v1/country", req -> ipCountry(server.store(), req));
        server.route("api/ls/service/v1/visa/getVisaByCountryId", req -> visa(server.store(), req));
        server.route("api/cmi/device/getUserGuide", req -> userGuide(server.store(), req));
        server.route("api/service/ypage/v1/getMerchantTypeList", req -> merchantTypes(server.store()));
        server.route("api/service/ypage/v1/getOnlinePhones", req -> onlinePhones(server.store(), req));
        server.route("api/service/ypage/v1/selectPhonesByKey", req -> searchPhones(server.store(), req));
    }

    /** The home page layout: body.models, its sections in order. */
    static Reply cityModel(Store store) {
        JsonObject body = new JsonObject();
        body.add("models", array(store.doc("home"), "cityModel"));
        return Reply.ok(body);
    }

    /** The header skins (at most sizeLimit) and the signature shown to logged-out users. */
    static Reply cityBanner(Store store, Request req) {
        JsonObject data = store.doc("home").getAsJsonObject("cityBanner");
        JsonObject body = new JsonObject();
        body.add("idiograph", data.get("idiograph"));
        body.add("bannerList", first(data.getAsJsonArray("bannerList"), intOf(req.string("sizeLimit"), Integer.MAX_VALUE)));
        return Reply.ok(body);
    }

    /** The shortcut icons and in how many rows they are laid out. */
    static Reply cityTag(Store store) {
        JsonObject data = store.doc("home").getAsJsonObject("cityTag");
        JsonObject body = new JsonObject();
        body.add("rowNum", data.get("rowNum"));
        body.add("tags", data.get("tags"));
        return Reply.ok(body);
    }

    /** The lines of the notice bar. */
    static Reply cityInfoBar(Store store) {
        JsonObject body = new JsonObject();
        body.add("infoBars", array(store.doc("home"), "cityInfoBar"));
        return Reply.ok(body);
    }

    /** One custom module (itemId) with at most sizeLimit items; unknown modules have none. */
    static Reply cityCustomItemData(Store store, Request req) {
        JsonElement module = store.doc("home").getAsJsonObject("customItems").get(req.string("itemId", ""));
        JsonObject body = new JsonObject();
        if (module == null) {
            body.add("itemDataList", new JsonArray());
            return Reply.ok(body);
        }
        for (java.util.Map.Entry<String, JsonElement> e : module.getAsJsonObject().entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        body.add("itemDataList", first(module.getAsJsonObject().getAsJsonArray("itemDataList"),
                intOf(req.string("sizeLimit"), Integer.MAX_VALUE)));
        return Reply.ok(body);
    }

    /** Featured articles of the destination. */
    static Reply contents(Store store) {
        JsonObject body = new JsonObject();
        body.add("contentItemVos", array(store.doc("home"), "contents"));
        return Reply.ok(body);
    }

    /** The activities of one ad slot (advertiseId). */
    static Reply activityInfo(Store store, Request req) {
        JsonElement list = store.doc("home").getAsJsonObject("activities").get(req.string("advertiseId", ""));
        JsonObject body = new JsonObject();
        body.add("activities", list != null && list.isJsonArray() ? list : new JsonArray());
        return Reply.ok(body);
    }

    /** The trip cards of the logged-in user (orderCards rows with the user's accountid). */
    static Reply orderCard(Store store, Request req) {
        JsonObject user = store.user(req);
        if (user == null) {
            return Reply.error("429", "token expired");
        }
        String accountId = CoreApi.string(user, "accountid");
        JsonArray cards = new JsonArray();
        for (JsonElement e : array(store.doc("home"), "orderCards")) {
            if (accountId.equals(CoreApi.string(e.getAsJsonObject(), "accountid"))) {
                cards.add(e);
            }
        }
        int pageSize = intOf(req.string("pageSize"), 10);
        JsonObject body = new JsonObject();
        body.addProperty("pageNum", intOf(req.string("pageNum"), 1));
        body.addProperty("pageSize", pageSize);
        body.addProperty("totalCount", cards.size());
        body.addProperty("totalPages", pageSize <= 0 ? 1 : (cards.size() + pageSize - 1) / pageSize);
        body.add("cardList", page(cards, intOf(req.string("pageNum"), 1), pageSize));
        return Reply.ok(body);
    }

    /** Featured destinations for everyone. */
    static Reply hotDestinations(Store store) {
        JsonObject body = new JsonObject();
        body.add("destinations", array(store.doc("home"), "hotDestinations"));
        return Reply.ok(body);
    }

    /** The destinations the logged-in user wants to go to ("429" without a live session). */
    static Reply willWantToGo(Store store, Request req) {
        if (store.user(req) == null) {
            return Reply.error("429", "token expired");
        }
        JsonArray ids = array(store.doc("home"), "wantToGoIds");
        JsonArray out = new JsonArray();
        for (JsonElement d : array(store.doc("home"), "hotDestinations")) {
            if (ids.contains(d.getAsJsonObject().get("destinationId"))) {
                out.add(d);
            }
        }
        JsonObject body = new JsonObject();
        body.add("destinations", out);
        return Reply.ok(body);
    }

    /**
     * The destination nearest to lat/lon, and whether it is abroad (overseas "1") or in China
     * ("0").
     */
    static Reply geoLocation(Store store, Request req) {
        double lat = doubleOf(req.string("lat"));
        double lon = doubleOf(req.string("lon"));
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : array(store.doc("home"), "hotDestinations")) {
            JsonObject d = e.getAsJsonObject();
            double dLat = d.get("lat").getAsDouble() - lat;
            double dLon = d.get("lon").getAsDouble() - lon;
            double dist = dLat * dLat + dLon * dLon;
            if (dist < best) {
                best = dist;
                nearest = d;
            }
        }
        JsonObject body = new JsonObject();
        JsonArray destinations = new JsonArray();
        if (nearest != null) {
            destinations.add(nearest);
            body.addProperty("overseas", nearest.get("countryId").getAsInt() == 86 ? "0" : "1");
        }
        body.add("destinations", destinations);
        return Reply.ok(body);
    }

    /**
     * "Guess you like", one page (pageNum, pageSize): body.itemData, haveMore while later pages
     * exist, and the dataSource the next page is asked with.
     */
    static Reply guessYouLike(Store store, Request req) {
        JsonArray all = array(store.doc("home"), "guessYouLike");
        int pageNum = intOf(req.string("pageNum"), 1);
        int pageSize = intOf(req.string("pageSize"), 8);
        JsonObject body = new JsonObject();
        body.add("itemData", page(all, pageNum, pageSize));
        body.addProperty("haveMore", (long) pageNum * pageSize < all.size());
        String dataSource = req.string("dataSource", "");
        body.addProperty("dataSource", dataSource.isEmpty() ? "recommend" : dataSource);
        return Reply.ok(body);
    }

    /** The country the caller's IP is in, and the map state there (0 no map, 1 or 2 map). */
    static Reply ipCountry(Store store, Request req) {
        JsonObject byIp = store.doc("home").getAsJsonObject("ipCountry");
        JsonElement found = byIp.get(req.remoteAddress());
        return Reply.ok(found != null ? found : byIp.get("default"));
    }

    /** The visa page of a country (countryId empty: the index of all countries). */
    static Reply visa(Store store, Request req) {
        String url = CoreApi.string(store.doc("home"), "visaUrl");
        String countryId = req.string("countryId", "");
        JsonObject body = new JsonObject();
        body.addProperty("url", countryId.isEmpty() || "0".equals(countryId) ? url : url + "?countryId=" + countryId);
        return Reply.ok(body);
    }

    /** The user guide image for a device (msgid 10013005, answered in the retcode style). */
    static Reply userGuide(Store store, Request req) {
        JsonObject out = new JsonObject();
        out.addProperty("msgid", req.string("msgid", ""));
        out.addProperty("retcode", "0");
        out.addProperty("retmsg", "success");
        out.addProperty("appversion", req.string("appversion", ""));
        out.add("imageurl", store.doc("home").getAsJsonObject("userGuide").get("imageurl"));
        return Reply.json(out);
    }

    /** The merchant types of the yellow pages. */
    static Reply merchantTypes(Store store) {
        JsonObject body = new JsonObject();
        body.add("merchantTypeList", array(store.doc("home_yellowpage"), "merchantTypes"));
        return Reply.ok(body);
    }

    /**
     * The recommended online services (merchants with is_online "1") and one page (page,
     * pageSize) of the merchants of a type.
     */
    static Reply onlinePhones(Store store, Request req) {
        String type = req.string("type", "");
        JsonArray online = new JsonArray();
        JsonArray ofType = new JsonArray();
        for (JsonElement e : array(store.doc("home_yellowpage"), "merchants")) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(CoreApi.string(m, "is_online"))) {
                online.add(m);
            }
            if (type.equals(CoreApi.string(m, "type"))) {
                ofType.add(m);
            }
        }
        JsonObject classify = new JsonObject();
        classify.add("items", page(ofType, intOf(req.string("page"), 1), intOf(req.string("pageSize"), 10)));
        JsonObject body = new JsonObject();
        body.add("onlinePhones", online);
        body.add("classifyPhones", classify);
        return Reply.ok(body);
    }

    /** Merchants whose name or keywords hold merchantName (any case), one page. */
    static Reply searchPhones(Store store, Request req) {
        String word = req.string("merchantName", "").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement e : array(store.doc("home_yellowpage"), "merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (CoreApi.string(m, "name").toLowerCase(Locale.ROOT).contains(word)
                        || CoreApi.string(m, "keys").toLowerCase(Locale.ROOT).contains(word)) {
                    found.add(m);
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("items", page(found, intOf(req.string("page"), 1), intOf(req.string("pageSize"), 10)));
        JsonObject body = new JsonObject();
        body.add("selectPhoneList", list);
        return Reply.ok(body);
    }

    static JsonArray array(JsonObject doc, String name) {
        JsonElement e = doc.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray first(JsonArray all, int count) {
        return page(all, 1, count);
    }

    /** Page pageNum (from 1) of pageSize rows. */
    static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        long from = (long) Math.max(pageNum - 1, 0) * Math.max(pageSize, 0);
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    static int intOf(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double doubleOf(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
