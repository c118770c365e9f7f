package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stub server routes of the app's VoIP phone part: the phone service account (opening, status,
 * SIP password, free accounts for guests), what a user may dial (dial profile, forbidden and
 * log-in-free numbers, white list), receiving settings (call/SMS forwarding, trusted device), the
 * caller-ID number, call minutes (packages in use, expired, exchanged for coins), number tags,
 * practical phones, guide texts, phone guides and feedback, and the phone status report.
 * Data: calls.json; per user state (keyed by accountid) lives in its "accounts", created with
 * defaults for users it does not list. Answers need a live login token ("429" otherwise), except
 * the lists a guest also reads.
 */
public class CallApi implements Api {

    static final String USING = "正在使用";

    @Override
    public void register(StubServer server) {
        // the store is made when the server starts and replaced on every reset: read it per request
        server.route("api/service/voip/v1/openVoipStatus", req -> withUser(server.store(), req, CallApi::openVoipStatus));
        server.route("api/service/voip/v1/createJegobossUser", req -> withUser(server.store(), req, CallApi::createJegobossUser));
        server.route("api/service/voip/v1/refreshToken", req -> withUser(server.store(), req, (s, r, u, a) -> Reply.ok()));
        server.route("api/service/voip/v1/getProfile", req -> withUser(server.store(), req, CallApi::profile));
        server.route("api/service/voip/v1/getShowPhoneInfo", req -> withUser(server.store(), req, CallApi::showPhoneInfo));
        server.route("api/service/voip/v1/setJegoMStatus", req -> withUser(server.store(), req, CallApi::setJegoMStatus));
        server.route("api/service/voip/v1/getCallStatus", req -> withUser(server.store(), req, CallApi::callStatus));
        server.route("api/service/voip/v1/setVoip", req -> withUser(server.store(), req, CallApi::setVoip));
        server.route("api/service/voip/v1/verificationTrustfulDevice", req -> withUser(server.store(), req, CallApi::trustDevice));
        server.route("api/service/voip/v1/leftList", req -> withUser(server.store(), req, CallApi::leftList));
        server.route("api/service/voip/v1/findAllMinutesByCountryCode", req -> withUser(server.store(), req, CallApi::minutesByCountry));
        server.route("api/service/voip/v1/conversionQuery", req -> withUser(server.store(), req, CallApi::conversionQuery));
        server.route("api/service/voip/v1/exchange", req -> withUser(server.store(), req, CallApi::exchange));
        server.route("api/service/voip/v1/conversionRecord", req -> withUser(server.store(), req, CallApi::conversionRecord));
        server.route("api/service/voip/v1/getNumberTag", req -> withUser(server.store(), req, CallApi::getNumberTag));
        server.route("api/service/voip/v1/saveNumberTag", req -> withUser(server.store(), req, CallApi::saveNumberTag));
        server.route("api/voip/v1/applyFreeAccount", req -> applyFreeAccount(server.store(), req));
        server.route("api/voip/v1/recoveryFreeAccount", req -> recoveryFreeAccount(server.store(), req));
        server.route("api/voip/v1/forbidDial", req -> Reply.ok(server.store().doc("calls").get("forbid_dial")));
        server.route("api/voip/v1/needNotLogin", req -> needNotLogin(server.store()));
        server.route("api/voip/v1/existWhiteList", req -> existWhiteList(server.store(), req));
        server.route("api/voip/v1/promptContent", req -> Reply.ok(server.store().doc("calls").get("guide")));
        server.route("api/service/ypage/v1/getPracticalPhones", req -> practicalPhones(server.store()));
        server.route("api/service/voip/v1/androidGuide", req -> androidGuide(server.store(), req));
        server.route("api/service/voip/v1/feedback", req -> feedback(server, req));
        server.route("app/feedback/getQuestions.do", req -> feedbackQuestions(server.store()));
        server.route("app/voice/getAvaliableCountryCode.do", req -> callableCountries(server.store(), req));
        server.route("app/feedback/submit.do", req -> feedbackSubmit(server, req));
        server.route("api/service/user/v1/checkLoginStatus", req -> checkLoginStatus(server.store(), req));
        server.route("api/cmi/product/getMinutePackages", req -> minutePackages(server.store()));
        server.route("api/cmi/order/getPackageHistory", req -> packageHistory(server.store(), req));
        server.route("api/cmi/device/uploadPhoneStatus", req -> phoneStatus(server.store(), req));
    }

    interface UserHandler {
        Reply handle(Store store, Request req, JsonObject user, JsonObject account) throws Exception;
    }

    /** Runs the handler for the logged-in user and its phone account; "429" without a live login. */
    static Reply withUser(Store store, Request req, UserHandler handler) throws Exception {
        JsonObject user = store.user(req);
        if (user == null) {
            return Reply.error("429", "token expired");
        }
        synchronized (store) {
            return handler.handle(store, req, user, account(store, user));
        }
    }

    /** The phone account of a user: the calls.json entry of its accountid, made with defaults. */
    static JsonObject account(Store store, JsonObject user) {
        JsonObject accounts = store.doc("calls").getAsJsonObject("accounts");
        String id = string(user, "accountid");
        JsonObject account = accounts.getAsJsonObject(id);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("voip_status", "1");
            account.addProperty("cs_forward", "1");
            account.addProperty("authentication_code", "0");
            account.addProperty("simmax", "1");
            account.addProperty("jegom_status", "2");
            account.addProperty("coins", 0);
            account.add("outgoing", new JsonArray());
            account.add("answering", new JsonArray());
            account.add("expired", new JsonArray());
            accounts.add(id, account);
        }
        return account;
    }

    /** A deep copy (Gson 2.8.0 keeps deepCopy to itself). */
    @SuppressWarnings("unchecked")
    static <T extends JsonElement> T copy(T e) {
        return (T) new JsonParser().parse(e.toString());
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(name, e);
        }
        return e.getAsJsonArray();
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The SIP password of an opened account, Base64 as the app receives it. */
    static String sipPassword(Store store, JsonObject user, JsonObject account) {
        if (string(account, "sip_password").isEmpty()) {
            account.addProperty("sip_password", Base64.getEncoder().encodeToString(
                    (string(user, "accountid") + ":" + store.newToken()).getBytes(StandardCharsets.UTF_8)));
        }
        return string(account, "sip_password");
    }

    /** Phone service status: body.status "0" opened (with body.sip_password), "1" not opened. */
    static Reply openVoipStatus(Store store, Request req, JsonObject user, JsonObject account) {
        JsonObject body = new JsonObject();
        body.addProperty("status", string(account, "voip_status"));
        body.addProperty("sip_password", "0".equals(string(account, "voip_status"))
                ? sipPassword(store, user, account) : "");
        return Reply.ok(body);
    }

    /** Opens the phone service for the user. */
    static Reply createJegobossUser(Store store, Request req, JsonObject user, JsonObject account) {
        account.addProperty("voip_status", "0");
        sipPassword(store, user, account);
        return Reply.ok();
    }

    /** The dial profile: body.list[0] with the allowed and forbidden countries and limits. */
    static Reply profile(Store store, Request req, JsonObject user, JsonObject account) {
        JsonObject profile = copy(store.doc("calls").getAsJsonObject("profile"));
        if (!"0".equals(string(account, "voip_status"))) {
            profile.addProperty("allow_mo_voice", 0);
            profile.addProperty("allow_mt_voice", 0);
        }
        JsonArray list = new JsonArray();
        list.add(profile);
        JsonObject body = new JsonObject();
        body.add("list", list);
        return Reply.ok(body);
    }

    /**
     * The caller-ID number: jegom_status "2" the user's own number, "3" the first overseas number
     * the user has in use.
     */
    static Reply showPhoneInfo(Store store, Request req, JsonObject user, JsonObject account) {
        JsonObject body = new JsonObject();
        String status = string(account, "jegom_status");
        body.addProperty("jegom_status", status);
        JsonObject number = "3".equals(status) ? overseasNumber(account) : null;
        if (number != null) {
            body.addProperty("jegom_phone", string(number, "phone"));
            body.addProperty("attribution", string(number, "country_name"));
            body.addProperty("region_code", string(number, "phone_region"));
        } else {
            body.addProperty("jegom_phone", string(user, "country_code") + string(user, "mobile"));
            body.addProperty("attribution", "中国");
            body.addProperty("region_code", string(user, "country_code").replace("+", ""));
        }
        return Reply.ok(body);
    }

    static JsonObject overseasNumber(JsonObject account) {
        for (JsonElement e : array(account, "answering")) {
            JsonObject p = e.getAsJsonObject();
            if (USING.equals(string(p, "status")) && !string(p, "phone").isEmpty()) {
                return p;
            }
        }
        return null;
    }

    /** Sets the caller-ID number ({jegom_status, region_code, country_code}); "3" needs an overseas number. */
    static Reply setJegoMStatus(Store store, Request req, JsonObject user, JsonObject account) {
        String status = req.string("jegom_status", "");
        if (!"2".equals(status) && !"3".equals(status)) {
            return Reply.error("1", "jegom_status must be 2 or 3");
        }
        if ("3".equals(status) && overseasNumber(account) == null) {
            return Reply.error("2", "没有可用的海外号码");
        }
        account.addProperty("jegom_status", status);
        return showPhoneInfo(store, req, user, account);
    }

    /** Receiving settings: body.cs_forward ("2" on), simmax, authentication_code ("1" trusted device). */
    static Reply callStatus(Store store, Request req, JsonObject user, JsonObject account) {
        JsonObject body = new JsonObject();
        body.addProperty("cs_forward", string(account, "cs_forward"));
        body.addProperty("simmax", string(account, "simmax"));
        body.addProperty("authentication_code", string(account, "authentication_code"));
        return Reply.ok(body);
    }

    /** Turns forwarding on ("2") or off ("1"); turning it on needs a trusted device, else "506". */
    static Reply setVoip(Store store, Request req, JsonObject user, JsonObject account) {
        String csForward = req.string("cs_forward", "");
        if (!"1".equals(csForward) && !"2".equals(csForward)) {
            return Reply.error("1", "cs_forward must be 1 or 2");
        }
        if ("2".equals(csForward) && !"1".equals(string(account, "authentication_code"))) {
            return Reply.error("506", "设备未通过安全验证, 请重新验证");
        }
        account.addProperty("cs_forward", csForward);
        return Reply.ok();
    }

    /** Device check with the operator's one-key token: a token makes the device trusted. */
    static Reply trustDevice(Store store, Request req, JsonObject user, JsonObject account) {
        String token = req.string("token", "");
        account.addProperty("authentication_code", token.isEmpty() ? "0" : "1");
        JsonObject body = new JsonObject();
        body.addProperty("authentication_code", string(account, "authentication_code"));
        return Reply.ok(body);
    }

    /**
     * The user's packages in use: type "1" outgoing minutes, "2" answering (overseas numbers), as
     * QueryCallAssets asks for them.
     * body.voip_subList, body.total_minutes (minutes left) and body.remaining_all (minutes bought).
     */
    static Reply leftList(Store store, Request req, JsonObject user, JsonObject account) {
        String type = req.string("type", "1");
        JsonArray packages = array(account, "2".equals(type) ? "answering" : "outgoing");
        int left = 0;
        int all = 0;
        for (JsonElement e : packages) {
            JsonObject p = e.getAsJsonObject();
            left += number(string(p, "remaining_time"));
            all += number(string(p, "voice"));
        }
        JsonObject body = new JsonObject();
        body.add("voip_subList", copy(packages));
        body.add("voip_list", copy(packages)); // the older phone screen's name
        body.addProperty("total_minutes", String.valueOf(left));
        body.addProperty("remaining_all", String.valueOf(all));
        return Reply.ok(body);
    }

    /**
     * Minutes left for calls to a country code: the outgoing packages in use that cover it (a
     * package without a country covers all). body.total.
     */
    static Reply minutesByCountry(Store store, Request req, JsonObject user, JsonObject account) {
        String code = req.string("country_code", "").replace("+", "");
        int total = 0;
        for (JsonElement e : array(account, "outgoing")) {
            JsonObject p = e.getAsJsonObject();
            String covers = string(p, "country_code").replace("+", "");
            if (USING.equals(string(p, "status")) && (covers.isEmpty() || covers.equals(code))) {
                total += number(string(p, "remaining_time"));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", String.valueOf(total));
        return Reply.ok(body);
    }

    /** Packages in use, coins, and what the coins can be exchanged for. */
    static Reply conversionQuery(Store store, Request req, JsonObject user, JsonObject account) {
        int all = 0;
        for (JsonElement e : array(account, "outgoing")) {
            all += number(string(e.getAsJsonObject(), "remaining_time"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("remaining_all", String.valueOf(all));
        body.addProperty("tripCoins", String.valueOf(account.get("coins").getAsInt()));
        body.add("using_list", copy(array(account, "outgoing")));
        body.add("convertible_list", copy(store.doc("calls").get("exchange_offers")));
        return Reply.ok(body);
    }

    /**
     * Exchanges coins for an offer ({commodity_id}): a new outgoing package valid for the offer's
     * days, recorded for the history. "1" unknown offer, "2" not enough coins.
     */
    static Reply exchange(Store store, Request req, JsonObject user, JsonObject account) {
        String id = req.string("commodity_id", "");
        JsonObject offer = null;
        for (JsonElement e : store.doc("calls").getAsJsonArray("exchange_offers")) {
            if (id.equals(string(e.getAsJsonObject(), "commodity_id"))) {
                offer = e.getAsJsonObject();
            }
        }
        if (offer == null) {
            return Reply.error("1", "商品不存在");
        }
        int coins = account.get("coins").getAsInt();
        int price = number(string(offer, "coins"));
        if (coins < price) {
            return Reply.error("2", "游币不足");
        }
        account.addProperty("coins", coins - price);
        // times as the app reads them (DateFormatUtil.normalizeDate): "yyyy-MM-dd HH:mm:ss"
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, number(string(offer, "effective_time")));
        JsonObject product = new JsonObject();
        product.addProperty("commodity_id", id);
        product.addProperty("commodity_name", string(offer, "commodity_name"));
        product.addProperty("country_code", "");
        product.addProperty("country_name", "全球");
        product.addProperty("region", "全球");
        product.addProperty("voice", string(offer, "voice"));
        product.addProperty("remaining_time", string(offer, "voice"));
        product.addProperty("unit", string(offer, "unit"));
        product.addProperty("money", string(offer, "coins"));
        product.addProperty("start_time", time.format(new Date()));
        product.addProperty("effective_time", time.format(new Date()));
        product.addProperty("end_time", time.format(end.getTime()));
        product.addProperty("status", USING);
        product.addProperty("package_code", "EX" + store.newId());
        array(account, "outgoing").add(product);
        JsonObject record = copy(product);
        record.addProperty("status", "已兑换");
        array(account, "exchanges").add(record);
        JsonObject body = new JsonObject();
        body.add("exchange_product", product);
        return Reply.ok(body);
    }

    /**
     * History pages ({page, pageSize}): expired packages, then exchanges, newest first.
     * body.total and body.list.
     */
    static Reply conversionRecord(Store store, Request req, JsonObject user, JsonObject account) {
        JsonArray all = new JsonArray();
        JsonArray exchanges = array(account, "exchanges");
        for (int i = exchanges.size() - 1; i >= 0; i--) {
            all.add(exchanges.get(i));
        }
        all.addAll(array(account, "expired"));
        int page = Math.max(1, number(req.string("page", "1")));
        int size = Math.max(1, number(req.string("pageSize", "10")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", String.valueOf(all.size()));
        body.add("list", list);
        return Reply.ok(body);
    }

    /**
     * Tags of numbers ({tagNumberList, type}): the user's own mark (type "1") wins over the public
     * one (type "2", with how many marked it and where the number is). body is an array.
     */
    static Reply getNumberTag(Store store, Request req, JsonObject user, JsonObject account) {
        JsonArray body = new JsonArray();
        JsonElement numbers = req.object().get("tagNumberList");
        JsonObject publicTags = store.doc("calls").getAsJsonObject("number_tags");
        JsonObject own = account.has("tags") ? account.getAsJsonObject("tags") : new JsonObject();
        if (numbers != null && numbers.isJsonArray()) {
            for (JsonElement n : numbers.getAsJsonArray()) {
                String number = n.getAsString();
                JsonObject known = publicTags.getAsJsonObject(number);
                JsonObject tag = new JsonObject();
                tag.addProperty("tagNumber", number);
                tag.addProperty("location", known == null ? "未知" : string(known, "location"));
                tag.addProperty("operator", known == null ? "" : string(known, "operator"));
                tag.addProperty("source", known == null ? "" : string(known, "source"));
                if (own.has(number)) {
                    tag.addProperty("type", "1");
                    tag.addProperty("tagName", own.get(number).getAsString());
                    tag.addProperty("count", "1");
                } else {
                    tag.addProperty("type", "2");
                    tag.addProperty("tagName", known == null ? "" : string(known, "tagName"));
                    tag.addProperty("count", known == null ? "0" : string(known, "count"));
                }
                body.add(tag);
            }
        }
        return Reply.ok(body);
    }

    /** Marks ({tagNumber, setType "1", name}) or unmarks (setType "2") a number for the user. */
    static Reply saveNumberTag(Store store, Request req, JsonObject user, JsonObject account) {
        String number = req.string("tagNumber", "");
        String setType = req.string("setType", "");
        if (number.isEmpty()) {
            return Reply.error("1", "tagNumber is empty");
        }
        if (!account.has("tags")) {
            account.add("tags", new JsonObject());
        }
        JsonObject tags = account.getAsJsonObject("tags");
        if ("1".equals(setType)) {
            String name = req.string("name", "");
            if (name.isEmpty()) {
                return Reply.error("1", "name is empty");
            }
            tags.addProperty(number, name);
        } else if ("2".equals(setType)) {
            tags.remove(number);
        } else {
            return Reply.error("1", "setType must be 1 or 2");
        }
        return Reply.ok();
    }

    /**
     * Lends a free account to a guest for one call ({uuId, dialNumber}): only numbers that may be
     * called without logging in. body.sipUserName and body.sipPassword.
     */
    static Reply applyFreeAccount(Store store, Request req) {
        String dial = req.string("dialNumber", "");
        if (!freeToCall(store, dial)) {
            return Reply.error("1", "该号码需要登录后拨打");
        }
        JsonObject lent = new JsonObject();
        lent.addProperty("sipUserName", "free" + store.newId());
        lent.addProperty("sipPassword", Base64.getEncoder().encodeToString(store.newToken().getBytes(StandardCharsets.UTF_8)));
        lent.addProperty("uuId", req.string("uuId", ""));
        synchronized (store) {
            store.insert("calls-free-accounts", lent);
        }
        return Reply.ok(copy(lent));
    }

    static boolean freeToCall(Store store, String dial) {
        String digits = dial.replace(" ", "");
        for (JsonElement e : store.doc("calls").getAsJsonArray("need_not_login")) {
            JsonObject n = e.getAsJsonObject();
            String mobile = string(n, "mobile");
            if (digits.equals(string(n, "country_code") + mobile) || digits.equals(mobile)) {
                return true;
            }
        }
        return false;
    }

    /** Takes a lent account back ({sipUserName, uuId}). */
    static Reply recoveryFreeAccount(Store store, Request req) {
        int removed = store.remove("calls-free-accounts", "sipUserName", req.string("sipUserName", ""));
        return removed > 0 ? Reply.ok() : Reply.error("1", "account not lent");
    }

    /** Numbers that may be called without logging in: body.list of {country_code, mobile}. */
    static Reply needNotLogin(Store store) {
        JsonObject body = new JsonObject();
        body.add("list", store.doc("calls").get("need_not_login"));
        return Reply.ok(body);
    }

    /** Whether a number ({mobile}) may be called from a country where calling is forbidden: body.isExist. */
    static Reply existWhiteList(Store store, Request req) {
        String mobile = req.string("mobile", "");
        boolean found = false;
        for (JsonElement e : store.doc("calls").getAsJsonArray("white_list")) {
            found |= e.getAsString().equals(mobile);
        }
        JsonObject body = new JsonObject();
        body.addProperty("isExist", found ? "1" : "0");
        return Reply.ok(body);
    }

    /** The contacts page header: body.practicalPhones. */
    static Reply practicalPhones(Store store) {
        JsonObject body = new JsonObject();
        body.add("practicalPhones", store.doc("calls").get("practical_phones"));
        return Reply.ok(body);
    }

    /**
     * The picture of the steps that keep the phone service running in the background, for the
     * phone ({model} is "brand+device+model"): body.image_url, by brand, else the default one.
     */
    static Reply androidGuide(Store store, Request req) {
        JsonObject guides = store.doc("calls").getAsJsonObject("android_guide");
        String model = req.string("model", "").toLowerCase(java.util.Locale.ROOT);
        String brand = model.contains("+") ? model.substring(0, model.indexOf('+')) : model;
        JsonElement url = guides.get(brand);
        JsonObject body = new JsonObject();
        body.add("image_url", url != null ? url : guides.get("default"));
        return Reply.ok(body);
    }

    /**
     * Whether the login of a token is still live ({token} in the query): code "0", else "429"
     * (logged in elsewhere or expired). The older phone screen asks it when the RCS platform
     * forced it out.
     */
    static Reply checkLoginStatus(Store store, Request req) {
        JsonObject out = new JsonObject();
        out.addProperty("code", store.user(req) != null ? "0" : "429");
        return Reply.json(out);
    }

    /**
     * The minute packages on sale (older minutes screen, msgid 10012031): retcode "0" and
     * productinfo of {plan_id, price, source_price, time_length, validity_unit, validity_period}.
     */
    static Reply minutePackages(Store store) {
        JsonObject out = new JsonObject();
        out.addProperty("msgid", "10012031");
        out.addProperty("retcode", "0");
        out.add("productinfo", copy(store.doc("calls").get("minute_packages")));
        return Reply.json(out);
    }

    /**
     * The minute packages the user bought (msgid 10012028): the packages with a price, in use or
     * expired, as productinfo of {order_no, time_length, price, call_time, end_time,
     * validity_period, validity_unit}.
     */
    static Reply packageHistory(Store store, Request req) {
        // this older request carries its token in the body ({msgid, accountid, token})
        JsonObject user = store.user(req.string("token", ""));
        if (user == null) {
            JsonObject out = new JsonObject();
            out.addProperty("msgid", "10012028");
            out.addProperty("retcode", "429");
            return Reply.json(out);
        }
        JsonObject account;
        synchronized (store) {
            account = account(store, user);
        }
        JsonArray list = new JsonArray();
        JsonArray bought = new JsonArray();
        bought.addAll(array(account, "outgoing"));
        bought.addAll(array(account, "expired"));
        for (JsonElement e : bought) {
            JsonObject p = e.getAsJsonObject();
            if (string(p, "money").isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("order_no", string(p, "package_code"));
            row.addProperty("time_length", string(p, "voice"));
            row.addProperty("price", string(p, "money"));
            row.addProperty("call_time", string(p, "start_time"));
            row.addProperty("end_time", string(p, "end_time"));
            row.addProperty("validity_period", string(p, "effective_time"));
            row.addProperty("validity_unit", "day");
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("msgid", "10012028");
        out.addProperty("retcode", "0");
        out.add("productinfo", list);
        return Reply.json(out);
    }

    /** The feedback form's question types, each with its performances (older form, retcode). */
    /**
     * The older form of the countries the user's phone may call ({accountid, token, ...}):
     * retcode "0" with the profile's countries as country_codes, "429" without a live login.
     */
    static Reply callableCountries(Store store, Request req) {
        JsonObject out = new JsonObject();
        if (store.user(req.string("token", "")) == null) {
            out.addProperty("retcode", "429");
            return Reply.json(out);
        }
        out.addProperty("retcode", "0");
        out.add("country_codes", copy(store.doc("calls").getAsJsonObject("profile").get("country")));
        return Reply.json(out);
    }

    static Reply feedbackQuestions(Store store) {
        JsonObject out = new JsonObject();
        out.addProperty("retcode", "0");
        out.add("types", copy(store.doc("calls").get("feedback_types")));
        return Reply.json(out);
    }

    /**
     * A feedback of the older form ({accountid, token, contact, happen_time, type, performance,
     * remark}): kept and written to the outbox; retcode "0" with its number (feed_no), "429"
     * without a live login.
     */
    static Reply feedbackSubmit(StubServer server, Request req) {
        JsonObject out = new JsonObject();
        if (server.store().user(req.string("token", "")) == null) {
            out.addProperty("retcode", "429");
            return Reply.json(out);
        }
        JsonObject row = copy(req.object());
        row.remove("token");
        String feedNo;
        synchronized (server.store()) {
            feedNo = "FB" + server.store().newId();
            row.addProperty("feed_no", feedNo);
            server.store().insert("calls-feedback", row);
        }
        server.outbox().send("feedback", row.toString());
        out.addProperty("retcode", "0");
        out.addProperty("feed_no", feedNo);
        return Reply.json(out);
    }

    /** A feedback form: kept and written to the outbox (for the service team). */
    static Reply feedback(StubServer server, Request req) {
        JsonObject row = copy(req.object());
        synchronized (server.store()) {
            server.store().insert("calls-feedback", row);
        }
        server.outbox().send("feedback", row.toString());
        return Reply.ok();
    }

    /**
     * The phone's service state report ({msgid 10009001, accountid, data}): kept, answered with
     * retcode "0"; without data "1". The app's HttpsClient sends the JSON in Base64 and reads the
     * answer in Base64 too (plain JSON is taken as well).
     */
    static Reply phoneStatus(Store store, Request req) {
        JsonObject in = base64Json(req.bodyText());
        JsonObject out = new JsonObject();
        if (in == null || !in.has("data")) {
            out.addProperty("retcode", "1");
            out.addProperty("retdesc", "no data");
            return base64Reply(out);
        }
        synchronized (store) {
            store.insert("calls-phone-status", copy(in));
        }
        out.addProperty("retcode", "0");
        out.addProperty("retdesc", "success");
        return base64Reply(out);
    }

    /** The JSON object of a Base64 (or plain) JSON text; null if it is neither. */
    public static JsonObject base64Json(String text) {
        String t = text == null ? "" : text.trim();
        try {
            if (!t.startsWith("{")) {
                t = new String(Base64.getDecoder().decode(t), StandardCharsets.UTF_8);
            }
            JsonElement e = new JsonParser().parse(t);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An answer in the HttpsClient envelope: the JSON text in Base64. */
    public static Reply base64Reply(JsonObject json) {
        return Reply.text(Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
