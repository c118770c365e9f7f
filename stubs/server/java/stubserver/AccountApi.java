/*
 * Serves the account routes of the stub HTTP server: register binds each path, often several paths
 * to one handler, to a method that reads the request's parameters, reads or changes JSON rows kept
 * by the Store and returns a Reply. State is shared through the Store's tables (users, sms_codes,
 * sms_counts, picture_codes, picture_tokens, p_tokens, verified_numbers, sns_accounts,
 * account_users, orders, tasks), the account, config and im documents, the Outbox that receives
 * codes and bills, and the static UPLOADS map. Some flows need their calls in order: a picture
 * code, then verifyImgCode's token, then getCodeByImgCode; an SMS code, then verifyCodeByPhone,
 * then phoneRegist within 30 minutes; a code with a type, then the p_token it yields for
 * phoneCodeLogin or setPassword. Each user's account data is copied from account.json into
 * account_users on first use and changed there afterwards. Row changes are made while holding the
 * store's monitor, which all handlers here share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stub server routes of the app's account part: SMS and picture codes (codes go to the Outbox),
 * log-in by code, password, account, carrier and social account, registration, the user's
 * profile and its changes, log-out, the Me tab's assets and invite, member level, privileges and
 * VIP packages, coupons, trip coins, order history, bills, unsubscribing, roaming-flow records and
 * the personal page.
 * <p>
 * Users are the rows of users.json (a new registration adds one); sessions are the store's login
 * tokens. Log-in, code and registration requests must be signed as HttpRequestUitls signs them
 * (timestamp + sign = md5(timestamp + salt)); code requests also carry the sign made with the
 * config's sign_key (answer "503" when it does not match); passwords arrive as DES.encrypt gives
 * them (md5, lowercase hex). Account data (limits, packages, coupons, coins, ...) is in
 * account.json.
 */
public class AccountApi implements Api {

    /** HttpRequestUitls' salt. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    /**
     * Success code; claimCoupon, redeemCoupon, mailBill and unsubscribe pass it to Reply.error so
     * the answer carries a message with it.
     */
    static final String CODE_OK = "0";
    /**
     * Given by withUser and by the older-screen handlers when the request's token names no
     * session.
     */
    static final String CODE_EXPIRED = "429";
    /** Wrong or expired SMS / picture code. */
    static final String CODE_WRONG_CODE = "2001";
    /** Wrong password or unknown account. */
    static final String CODE_WRONG_PASSWORD = "2002";
    /** Too many wrong passwords in a row: the app offers the SMS log-in instead. */
    static final String CODE_TOO_MANY_WRONG = "2003";
    /**
     * passwordLogin refuses once the count reaches this: after five misses in a row the sixth
     * attempt gets CODE_TOO_MANY_WRONG even with the right password, until trustDevice clears the
     * count.
     */
    static final int WRONG_PASSWORD_LIMIT = 5;
    /** Password log-in from a device the account has not used: verify it by SMS first. */
    static final String CODE_NEW_DEVICE = "2006";
    /**
     * sendCode's answer when the sign made with the config's sign_key differs from the request's
     * sign.
     */
    static final String CODE_BAD_SIGN = "503";
    /**
     * 10 × 60 × 1000 = 600,000 ms; takeCode refuses a code sent longer ago than this.
     */
    static final long CODE_TTL_MS = 10L * 60 * 1000;

    /**
     * One generator serves both the six-digit SMS codes and the four-character picture codes.
     */
    private final Random random = new Random();

    /**
     * Each lambda asks server.store() and server.outbox() at request time, so handlers always work
     * on the server's current store.
     */
    @Override
    public void register(StubServer server) {
        // codes
        server.route("api/user/v1/getCodeNumber", req -> codeNumber(server.store(), req));
        server.route("api/user/v1/getCode", req -> sendCode(server.store(), server.outbox(), req, false));
        server.route("api/user/v1/getThirdCodeByPhone", req -> sendCode(server.store(), server.outbox(), req, false));
        server.route("api/user/v1/getCodeByImgCode", req -> sendCode(server.store(), server.outbox(), req, true));
        server.route("api/user/v1/getImgCode", req -> pictureCode(server.store(), req));
        server.route("api/user/v1/verifyImgCode", req -> verifyPictureCode(server.store(), req));
        server.route("api/user/v1/verifyCodeByPhone", req -> verifyCodeByPhone(server.store(), req));
        server.route("api/cmi/user/getSmsCodeByPhone", req -> cmiPhoneCode(server.store(), server.outbox(), req));
        server.route("api/cmi/user/getSmsCodeByEmail", req -> cmiEmailCode(server.store(), server.outbox(), req));
        server.route("api/user/v1/getCodeByEmail", req -> sendEmailCode(server.store(), server.outbox(), req));
        // log-in and registration
        server.route("api/user/v1/phoneCodeLogin", req -> phoneCodeLogin(server.store(), req));
        server.route("api/user/v1/getUserByPhone", req -> userByPhone(server.store(), req));
        server.route("api/user/v1/checkUserExist", req -> userByPhone(server.store(), req));
        server.route("api/user/v1/checkIsRegister", req -> userByPhone(server.store(), req));
        server.route("api/user/v1/phoneUserLogin", req -> passwordLogin(server.store(), req));
        server.route("api/user/v1/phoneLogin", req -> passwordLogin(server.store(), req));
        server.route("api/user/v1/emailUserLogin", req -> accountLogin(server.store(), req));
        server.route("api/user/v1/emailLogin", req -> accountLogin(server.store(), req));
        server.route("api/cmi/user/login", req -> accountLogin(server.store(), req));
        server.route("api/user/v1/oneKeyLogin", req -> oneKeyLogin(server.store(), req));
        server.route("api/user/v1/thirdOneKeyLogin", req -> oneKeyLogin(server.store(), req));
        server.route("api/user/v1/ssoLogin", req -> oneKeyLogin(server.store(), req));
        server.route("api/user/v1/thirdLogin", req -> snsLogin(server.store(), req));
        server.route("api/user/v1/phoneRegist", req -> registerUser(server.store(), req));
        server.route("api/service/user/v1/setInitPassword", req -> initPassword(server.store(), req));
        server.route("api/user/v1/setPassword", req -> resetPassword(server.store(), req));
        // Passing the request's own token lets loginBody keep that session instead of opening a
        // new one.
        server.route("api/service/user/v1/autoLogin", req -> withUser(server.store(), req, u -> Reply.ok(loginBody(server.store(), u, req.token()))));
        server.route("api/activity/v1/channelRedeemCode", req -> redeemChannelCode(server.store(), req));
        server.route("api/cmi/order/validateInvitationCode", req -> validateInvitationCode(server.store(), req));
        // the user
        server.route("api/user/v1/getUserInfo", req -> withUser(server.store(), req, u -> Reply.ok(userBody(server.store(), u))));
        server.route("api/service/user/v1/getUser", req -> withUser(server.store(), req, u -> Reply.ok(userBody(server.store(), u))));
        server.route("api/service/user/v1/logout", req -> logout(server.store(), req));
        server.route("api/service/v1/task/taskUpload", req -> withUser(server.store(), req, u -> taskDone(server.store(), u, req)));
        server.route("api/service/user/v1/updateUserInfo", req -> updateUserInfo(server.store(), req));
        server.route("api/service/user/v1/updateUser", req -> updateUserName(server.store(), req));
        server.route("api/cmi/user/alterUsername", req -> cmiUsername(server.store(), req));
        server.route("api/service/user/v1/updatePassword", req -> changePassword(server.store(), req));
        server.route("api/cmi/user/setPassword", req -> cmiPassword(server.store(), req));
        server.route("api/service/user/v1/uploadIcon", req -> uploadIcon(server.store(), req));
        server.route("api/cmi/user/uploadIcon", req -> cmiUploadIcon(server.store(), req));
        server.route("api/service/socialcontact/v1/upload/updateFile", req -> uploadFile(server.store(), req));
        server.route("api/ls/service/v1/updaload/updateFile", req -> uploadFile(server.store(), req));
        server.route("api/service/user/v1/bindPhone", req -> bindPhone(server.store(), req));
        server.route("api/cmi/user/bindPhone", req -> cmiBindPhone(server.store(), req));
        server.route("api/cmi/user/bindEmail", req -> cmiBindEmail(server.store(), req));
        server.route("api/service/user/v1/activeEmail", req -> bindEmail(server.store(), req));
        server.route("api/service/user/v1/getThirdUserInfo", req -> snsAccounts(server.store(), req));
        server.route("api/service/user/v1/bindThirdInfo", req -> bindSns(server.store(), req));
        server.route("api/service/user/v1/delThirdUserInfo", req -> unbindSns(server.store(), req));
        server.route("api/service/user/v1/signProtocol", req -> withUser(server.store(), req, u -> Reply.ok()));
        // Answers success with no session and no signature check.
        server.route("api/service/user/v1/agreementAgreeRecord", req -> Reply.ok());
        // Me tab, member level, VIP
        server.route("api/service/user/v1/getUserAssets", req -> userAssets(server.store(), req));
        server.route("api/service/atv/invite/v1/getWechatInvite", req -> invite(server.store(), req));
        server.route("api/service/invite/v1/getWechatInvite", req -> invite(server.store(), req));
        server.route("api/share/v1/getShareButton", req -> shareButton(server.store(), req));
        server.route("api/member/v1/queryLevelMobile", req -> levelPrivileges(server.store(), req));
        server.route("api/member/v1/getPrivileges", req -> levelPrivileges(server.store(), req));
        server.route("api/member/v1/getByMemberLevel", req -> levelCoupons(server.store(), req));
        server.route("api/service/member/v1/getMemberInfo", req -> memberInfo(server.store(), req));
        // Returns account.json's vip_packages element unchanged; memberProduct reads the same list
        // when a package is ordered.
        server.route("api/product/v3/memberMerchandise", req -> Reply.ok(account(server.store()).get("vip_packages")));
        server.route("api/ls/v1/coupon/getCoupon", req -> claimCoupon(server.store(), req));
        // coupons and trip coins
        server.route("api/service/user/v1/getUserCouponList", req -> coupons(server.store(), req, null));
        server.route("api/cmi/user/getCoupons", req -> coupons(server.store(), req, Boolean.TRUE));
        server.route("api/cmi/user/getInvalidCoupons", req -> coupons(server.store(), req, Boolean.FALSE));
        server.route("api/service/user/v1/redeemCoupon", req -> redeemCoupon(server.store(), req));
        server.route("api/service/user/v1/getUserTripCoins", req -> tripCoins(server.store(), req));
        // orders
        server.route("api/service/order/v1/getHistory", req -> orderHistory(server.store(), req));
        server.route("api/order/v1/bill", req -> mailBill(server.store(), server.outbox(), req));
        server.route("api/service/order/v1/activity", req -> orderActivities(server.store(), req));
        server.route("api/service/pay/v1/unsubscribe", req -> unsubscribe(server.store(), req));
        server.route("api/cmi/order/getUnregReason", req -> unregReasons(server.store(), req));
        server.route("api/cmi/order/unreg", req -> unregOrder(server.store(), req));
        server.route("api/service/flow/v1/getDayRoaming", req -> dayRoaming(server.store(), req));
        server.route("api/ls/service/sm/v1/order/tripOrderDetail", req -> tripOrder(server.store(), req, false));
        server.route("api/ls/service/sm/v1/order/preOrderToPay", req -> tripOrder(server.store(), req, true));
        // 139 mail
        server.route("api/service/voip/v1/addRegisterSso", req -> mailSso(server.store(), req));
        server.route("api/service/voip/v1/queryEmailRecordByMobile", req -> mailRecord(server.store(), req));
        server.route("api/service/voip/v1/queryMailNumResponse", req -> mailCounts(server.store(), req));
        server.route("api/service/voip/v1/addUserSubscribe", req -> Reply.ok());
        // personal page
        server.route("api/user/v1/getUserById", req -> personalUser(server.store(), req));
        server.route("api/ls/v1/content/getUserArticle", req -> personalArticles(server.store(), req));
        server.route("api/socialcontact/v1/evaluate/getByUserId", req -> personalPhotos(server.store(), req));
        server.route("api/socialcontact/v1/evaluate/getUserEvaluate", req -> personalEvaluations(server.store(), req));
        server.route("api/service/socialcontact/v1/comment/commentPraise", req -> praise(server.store(), req));
        server.route("api/service/socialcontact/v1/evaluate/add", req -> postPhotos(server.store(), req));
        // Serves files kept by keepFile: the path after "uploads/" is the map key, so
        // uploads/upload-17.png reads "upload-17.png"; an unknown name answers 404.
        server.prefix("uploads/", req -> {
            byte[] data;
            // UPLOADS is a plain HashMap, so this read and keepFile's write both lock on the map
            // itself.
            synchronized (UPLOADS) {
                data = UPLOADS.get(req.path().substring("uploads/".length()));
            }
            return data == null ? Reply.status(404, "no such upload") : Reply.bytes("image/png", data);
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject account(Store store) {
        // The account document (account.json): limits, templates, coupons, orders and other seed
        // data the handlers read.
        return store.doc("account");
    }

    /**
     * A null object, a missing member or JSON null give ""; a primitive gives its text (5 becomes
     * "5"); an array or object gives its JSON text.
     */
    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    /**
     * A present array is returned itself, so adding to it changes the row; otherwise a fresh array
     * is returned, which is why callers that add to it put it back with add(name, array).
     */
    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * Deep copy by writing the element out as JSON and parsing it again; the element must be an
     * object. Callers use it so later changes reach neither account.json's document nor a stored
     * row.
     */
    static JsonObject copy(JsonElement e) {
        return new JsonParser().parse(e.toString()).getAsJsonObject();
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, giving 32
     * characters; a failure of the digest is rethrown unchecked.
     */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "+86" / "86" / null → "86". */
    static String cc(String countryCode) {
        // A null or blank code gives "", and every leading plus sign is dropped: " ++852" trims to
        // "++852" and ends as "852".
        String c = countryCode == null ? "" : countryCode.trim();
        while (c.startsWith("+")) {
            c = c.substring(1);
        }
        return c;
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss"; posts store it as createTime, and its first seven
     * characters are the month personalPhotos groups by.
     */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Whether the request carries the app's request signature (HttpRequestUitls.main). */
    static boolean signed(Request req) {
        // Both query parameters must be present; timestamp T passes only when sign equals md5(T +
        // SIGN_SALT) exactly, so an uppercase hex sign fails.
        String ts = req.query("timestamp");
        String sign = req.query("sign");
        return ts != null && sign != null && sign.equals(md5(ts + SIGN_SALT));
    }

    /**
     * The answer every signed-only route gives when signed fails, code 1001.
     */
    static Reply unsigned() {
        return Reply.error("1001", "请求签名错误");
    }

    /** The config's sign_key that code requests sign with. */
    static String signKey(Store store) {
        // Reads sign_key from the config document's "file" object; without that object the key is
        // "", and sendCode signs with an empty key.
        JsonObject file = store.doc("config").getAsJsonObject("file");
        return file == null ? "" : str(file, "sign_key");
    }

    /**
     * The work withUser runs once the request's session has been resolved to its user row.
     */
    interface UserAction {
        Reply run(JsonObject user);
    }

    /** Runs the action for the request's logged-in user; "429" when its token is unknown. */
    static Reply withUser(Store store, Request req, UserAction action) {
        // Without a user for the request's token the action never runs and the answer is
        // CODE_EXPIRED.
        JsonObject user = store.user(req);
        if (user == null) {
            return Reply.error(CODE_EXPIRED, "登录已失效，请重新登录");
        }
        return action.run(user);
    }

    /** A task the user did (MQUtil: JT0005 translated, JT0014 called, ...), kept with its own id. */
    static Reply taskDone(Store store, JsonObject user, Request req) {
        // Each task is a new tasks row with its own store id; missing taskId or taskValue are kept
        // as "".
        JsonObject task = new JsonObject();
        task.addProperty("id", store.newId());
        task.addProperty("accountid", str(user, "accountid"));
        task.addProperty("taskId", req.string("taskId", ""));
        task.addProperty("taskValue", req.string("taskValue", ""));
        task.addProperty("time", System.currentTimeMillis());
        store.insert("tasks", task);
        JsonObject body = new JsonObject();
        body.addProperty("id", task.get("id").getAsString());
        return Reply.ok(body);
    }

    /**
     * Linear scan in table order; the mobile must match exactly, while country codes are compared
     * after cc, so a row with "+86" matches a request with "86".
     */
    static JsonObject userByMobile(Store store, String countryCode, String mobile) {
        for (JsonElement e : store.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "mobile").equals(mobile) && cc(str(u, "country_code")).equals(cc(countryCode))) {
                return u;
            }
        }
        return null;
    }

    /**
     * An empty account matches nobody; username and mobile must match exactly, the e-mail ignores
     * case, and the first row that matches any of the three is returned.
     */
    static JsonObject userByAccount(Store store, String account) {
        for (JsonElement e : store.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!account.isEmpty() && (account.equals(str(u, "username")) || account.equalsIgnoreCase(str(u, "email"))
                    || account.equals(str(u, "mobile")))) {
                return u;
            }
        }
        return null;
    }

    /** The password as the app sends it (md5 hex) matches the user's. */
    static boolean passwordMatches(JsonObject user, String sent) {
        // A missing or empty password never matches, even for an account that has none.
        if (sent == null || sent.isEmpty()) {
            return false;
        }
        // password_md5 is preferred; a row that has only a plaintext password (as users.json may
        // give) is compared through its md5. Case is ignored, so md5("abc") sent in uppercase hex
        // also matches.
        String stored = str(user, "password_md5");
        if (stored.isEmpty() && !str(user, "password").isEmpty()) {
            stored = md5(str(user, "password"));
        }
        return !stored.isEmpty() && stored.equalsIgnoreCase(sent);
    }

    /**
     * Removes the plaintext field so only the lowercase hash remains; every caller holds the store
     * lock around this.
     */
    static void setPassword(JsonObject user, String md5) {
        user.remove("password");
        user.addProperty("password_md5", md5.toLowerCase(Locale.ROOT));
    }

    /** A new session for the user: the log-in answer's body (token, expireration, open_id, user_id). */
    static JsonObject loginBody(Store store, JsonObject user, String existingToken) {
        // The existing token is kept only when it maps to this same user object (an identity
        // comparison); otherwise store.login opens a new session. The call to userOrders puts
        // account.json's orders of the user into the orders table on the first log-in.
        String token = existingToken != null && store.user(existingToken) == user ? existingToken : store.login(user);
        userOrders(store, user);
        synchronized (store) {
            // The count starts at 1 for a user that has none.
            user.addProperty("app_login_count", user.has("app_login_count") ? user.get("app_login_count").getAsInt() + 1 : 1);
        }
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        // Thirty days in seconds: 30 × 24 × 3600 = 2,592,000.
        body.addProperty("expireration", 30 * 24 * 3600);
        body.addProperty("open_id", "open-" + str(user, "accountid"));
        body.addProperty("user_id", str(user, "accountid"));
        return body;
    }

    /** The profile getUserInfo answers (UserInfoCallback.toUser reads these). */
    static JsonObject userBody(Store store, JsonObject user) {
        // Built afresh from the user row on every call; fields the row lacks come out as ""
        // through str.
        JsonObject b = new JsonObject();
        b.addProperty("user_id", str(user, "accountid"));
        b.addProperty("open_id", "open-" + str(user, "accountid"));
        b.addProperty("user_name", str(user, "username"));
        b.addProperty("nick_Name", str(user, "nick_Name"));
        b.addProperty("mobile", str(user, "mobile"));
        b.addProperty("email", str(user, "email"));
        b.addProperty("icon", str(user, "icon"));
        // Both "86" and "+86" give "+86"; an empty code gives "+".
        b.addProperty("country_code", "+" + cc(str(user, "country_code")));
        b.addProperty("country_name", user.has("country_name") ? str(user, "country_name") : "中国");
        // "1" once a username is set, which updateUserName and cmiUsername allow only once.
        b.addProperty("is_update_name", str(user, "username").isEmpty() ? "0" : "1");
        // "1" when either password field exists, plaintext or hashed.
        b.addProperty("is_update_pwd", user.has("password") || user.has("password_md5") ? "1" : "0");
        b.addProperty("app_login_count", user.has("app_login_count") ? user.get("app_login_count").getAsInt() : 0);
        b.addProperty("area_code", "");
        b.addProperty("area", str(user, "area"));
        b.addProperty("operator", str(user, "operator"));
        b.addProperty("sex", str(user, "sex"));
        b.addProperty("autograph", str(user, "autograph"));
        b.addProperty("homePage", str(user, "homePage"));
        b.addProperty("backgroundUrl", str(user, "backgroundUrl"));
        // A user without levelId is level 1; the same number goes out as level and levelId.
        int level = user.has("levelId") ? user.get("levelId").getAsInt() : 1;
        b.addProperty("level", level);
        b.addProperty("levelId", level);
        b.addProperty("score", user.has("score") ? user.get("score").getAsInt() : 0);
        b.addProperty("gm_first_order", "1");
        b.addProperty("lbo_first_order", "1");
        return b;
    }

    // ---------------------------------------------------------------- codes

    static String codeKey(String countryCode, String mobile) {
        // ("+86", "13800000000") gives "86-13800000000"; this key names the rows of sms_codes,
        // sms_counts, picture_codes, picture_tokens, verified_numbers and p_tokens, while e-mail
        // codes use "email-" plus the address.
        return cc(countryCode) + "-" + mobile;
    }

    /** How many codes the number got today. */
    static int codesToday(Store store, String key) {
        // The count row's key is the code key plus "@" plus today's local date, so each day starts
        // a new row and a number with no row today has 0.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        JsonObject row = store.find("sms_counts", "key", key + "@" + day);
        return row == null ? 0 : row.get("count").getAsInt();
    }

    static int codeLimit(Store store) {
        // Five codes a day when account.json sets no sms_daily_limit.
        JsonElement e = account(store).get("sms_daily_limit");
        return e == null ? 5 : e.getAsInt();
    }

    /** Today's count for the number: body {isLimit "0"/"1", count, msg}. */
    Reply codeNumber(Store store, Request req) {
        // Needs the request signature but not the sign_key signature that sendCode checks.
        if (!signed(req)) {
            return unsigned();
        }
        String key = codeKey(req.string("country_code", ""), req.string("mobile", ""));
        int count = codesToday(store, key);
        // Limited once the count reaches the limit: with a limit of 5, after the fifth code today
        // isLimit is "1".
        boolean limited = count >= codeLimit(store);
        JsonObject body = new JsonObject();
        body.addProperty("isLimit", limited ? "1" : "0");
        body.addProperty("count", count);
        body.addProperty("msg", limited ? "今日验证码获取次数已达上限，请输入图片验证码" : "");
        return Reply.ok(body);
    }

    /**
     * Sends an SMS code to the number (signed with the sign_key; byPicture: after a picture code,
     * whose token must be valid). The code goes to the Outbox; the day's count goes up.
     */
    Reply sendCode(Store store, Outbox outbox, Request req, boolean byPicture) {
        // Checks run in this order: request signature (1001), sign_key signature (503), empty
        // number, then the picture token or the daily limit.
        if (!signed(req)) {
            return unsigned();
        }
        // The country code loses its plus signs before it goes into the signed text, so the sender
        // must sign the digits alone.
        String countryCode = cc(req.string("country_code", ""));
        String mobile = req.string("mobile", "");
        String type = req.string("type", "");
        String timeStamp = req.string("timeStamp", "");
        String expected;
        // The text is hashed with md5 and its uppercase hex must equal the request's sign exactly;
        // the picture path also signs imgCodeToken, and the parameters keep the fixed order shown.
        if (byPicture) {
            expected = "country_code=" + countryCode + "&imgCodeToken=" + req.string("imgCodeToken", "") + "&mobile=" + mobile
                    + "&sign_key=" + signKey(store) + "&&timeStamp=" + timeStamp + "&type=" + type;
        } else {
            expected = "country_code=" + countryCode + "&mobile=" + mobile + "&sign_key=" + signKey(store)
                    + "&&timeStamp=" + timeStamp + "&type=" + type;
        }
        if (!md5(expected).toUpperCase(Locale.ROOT).equals(req.string("sign", ""))) {
            return Reply.error(CODE_BAD_SIGN, "签名已过期，请重试");
        }
        if (mobile.isEmpty()) {
            return Reply.error("1", "请输入手机号");
        }
        String key = codeKey(countryCode, mobile);
        // The picture token must exist and belong to this same number; removing it lets one
        // picture code send one SMS. This path skips the daily limit but issueCode still counts:
        // at 5 of 5 a plain request is refused, this one passes and the count becomes 6.
        if (byPicture) {
            JsonObject pic = store.find("picture_tokens", "token", req.string("imgCodeToken", ""));
            if (pic == null || !key.equals(str(pic, "key"))) {
                return Reply.error(CODE_WRONG_CODE, "图片验证码错误");
            }
            store.remove("picture_tokens", "token", req.string("imgCodeToken", ""));
        } else if (codesToday(store, key) >= codeLimit(store)) {
            return Reply.error("1", "今日验证码获取次数已达上限");
        }
        // The code goes to "+" plus country code plus number, e.g. "+8613800000000".
        issueCode(store, outbox, key, "+" + countryCode + mobile, type);
        return Reply.ok();
    }

    /** Code request of the older settings screens (no code signature). */
    Reply sendCodeUnsigned(Store store, Outbox outbox, Request req) {
        // Takes country_code or countryCode, and checks neither a signature nor the daily limit
        // before issuing.
        String countryCode = cc(req.string("country_code", req.string("countryCode", "")));
        String mobile = req.string("mobile", "");
        if (mobile.isEmpty()) {
            return Reply.error("1", "请输入手机号");
        }
        issueCode(store, outbox, codeKey(countryCode, mobile), "+" + countryCode + mobile, req.string("type", ""));
        return Reply.ok();
    }

    /** A code to an e-mail address (binding or resetting by e-mail). */
    Reply sendEmailCode(Store store, Outbox outbox, Request req) {
        // The only check is that the address contains "@"; the key is lowercased so bindEmail and
        // cmiBindEmail, which lowercase too, find the code.
        String email = req.string("email", "");
        if (!email.contains("@")) {
            return Reply.error("1", "请输入正确的邮箱");
        }
        issueCode(store, outbox, "email-" + email.toLowerCase(Locale.ROOT), email, req.string("type", ""));
        return Reply.ok();
    }

    void issueCode(Store store, Outbox outbox, String key, String to, String type) {
        // A number from 0 to 999,999 padded to six digits, so 4217 becomes "004217".
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // The previous code of the key is removed first, so only the latest code can be taken; the
        // day's count row is made at 0 when missing and then raised by one.
        synchronized (store) {
            store.remove("sms_codes", "key", key);
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("code", code);
            row.addProperty("type", type);
            row.addProperty("sent_ms", System.currentTimeMillis());
            store.insert("sms_codes", row);
            JsonObject count = store.find("sms_counts", "key", key + "@" + day);
            if (count == null) {
                count = new JsonObject();
                count.addProperty("key", key + "@" + day);
                count.addProperty("count", 0);
                store.insert("sms_counts", count);
            }
            count.addProperty("count", count.get("count").getAsInt() + 1);
        }
        // Sent after the lock is released, so the Outbox call does not hold up other handlers.
        outbox.send(to, "【无忧行】验证码 " + code + "，10分钟内有效，请勿泄露。");
    }

    /** Whether the code is the last one sent to the key and not expired; a match uses it up. */
    static boolean takeCode(Store store, String key, String code) {
        // Fails on a missing row, a null code, a mismatch or a code older than CODE_TTL_MS (sent
        // at 0 and checked at 600,001 ms fails). A wrong code leaves the row so the user may try
        // again; a match removes it, so each code works once.
        synchronized (store) {
            JsonObject row = store.find("sms_codes", "key", key);
            if (row == null || code == null || !code.equals(str(row, "code"))
                    || System.currentTimeMillis() - row.get("sent_ms").getAsLong() > CODE_TTL_MS) {
                return false;
            }
            store.remove("sms_codes", "key", key);
            return true;
        }
    }

    /**
     * Code 2001, shared by every handler whose SMS or e-mail code fails takeCode.
     */
    static Reply wrongCode() {
        return Reply.error(CODE_WRONG_CODE, "验证码错误，请重新输入");
    }

    /** A picture code (4 characters) for the number: body.imgCode, a Base64 PNG. */
    Reply pictureCode(Store store, Request req) {
        // No signature is needed; the four characters are drawn from chars and replace any earlier
        // picture code of the number.
        String key = codeKey(req.string("country_code", ""), req.string("mobile", ""));
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        synchronized (store) {
            store.remove("picture_codes", "key", key);
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("code", text.toString());
            store.insert("picture_codes", row);
        }
        JsonObject body = new JsonObject();
        body.addProperty("imgCode", pictureOf(text.toString()));
        return Reply.ok(body);
    }

    /**
     * Draws the text in 28-point bold monospaced dark grey at (14, 32) on a white 120 × 44 image
     * and returns the PNG as Base64 without line breaks; any exception gives "".
     */
    static String pictureOf(String text) {
        try {
            BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 44);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            g.drawString(text, 14, 32);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    /** The picture code typed in: body.imgCodeToken, which lets one SMS code be sent. */
    Reply verifyPictureCode(Store store, Request req) {
        // Compared ignoring case; a wrong guess leaves the code in place, a right one removes it
        // and stores a token tied to the same key, which sendCode's picture path later removes.
        String key = codeKey(req.string("country_code", ""), req.string("mobile", ""));
        synchronized (store) {
            JsonObject row = store.find("picture_codes", "key", key);
            if (row == null || !str(row, "code").equalsIgnoreCase(req.string("imgCode", ""))) {
                return Reply.error(CODE_WRONG_CODE, "图片验证码错误");
            }
            store.remove("picture_codes", "key", key);
            JsonObject token = new JsonObject();
            token.addProperty("key", key);
            token.addProperty("token", store.newToken());
            store.insert("picture_tokens", token);
            JsonObject body = new JsonObject();
            body.addProperty("imgCodeToken", str(token, "token"));
            return Reply.ok(body);
        }
    }

    /** Checks the SMS code of a registration (the number may then register for a while). */
    Reply verifyCodeByPhone(Store store, Request req) {
        // Accepts either spelling of the country code and the code; a success uses the code up and
        // replaces the number's verified row with the current time, which registerUser accepts for
        // 30 minutes.
        if (!signed(req)) {
            return unsigned();
        }
        String countryCode = req.string("country_code", req.string("countryCode", ""));
        String mobile = req.string("mobile", "");
        String key = codeKey(countryCode, mobile);
        if (!takeCode(store, key, req.string("verify_code", req.string("verifyCode", "")))) {
            return wrongCode();
        }
        synchronized (store) {
            store.remove("verified_numbers", "key", key);
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("ms", System.currentTimeMillis());
            store.insert("verified_numbers", row);
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- log-in

    /**
     * The code log-in (api/user/v1/phoneCodeLogin), in its uses: a code with a code type
     * (VerificationReq) is checked and answered with a p_token for the number; a code without one
     * (LoginReq, e.g. the new-device check) logs the number's account in; a p_token logs its
     * number's account in (with a password a new account is made for it); a code with an open_id
     * binds a social account to the number's account (made when missing) and logs it in.
     */
    Reply phoneCodeLogin(Store store, Request req) {
        // A p_token skips the code check; it must have been issued for this same number, and this
        // path leaves it in place (resetPassword removes its own).
        if (!signed(req)) {
            return unsigned();
        }
        String countryCode = cc(req.string("country_code", ""));
        String mobile = req.string("mobile", "");
        String key = codeKey(countryCode, mobile);
        String pToken = req.string("p_token", "");
        String openId = req.string("open_id", "");
        if (!pToken.isEmpty()) {
            JsonObject p = store.find("p_tokens", "token", pToken);
            if (p == null || !key.equals(str(p, "key"))) {
                return Reply.error(CODE_WRONG_CODE, "验证已过期，请重新获取验证码");
            }
            JsonObject user = userByMobile(store, countryCode, mobile);
            // No account for the number yet: the request's password, already an md5, is required
            // (2004 without it) and becomes the new account's password.
            if (user == null) {
                String password = req.string("password", "");
                if (password.isEmpty()) {
                    return Reply.error("2004", "请先设置密码");
                }
                user = newUser(store, countryCode, req.string("country_name", ""), mobile, password);
            }
            // An open_id sent with the p_token is bound to the account as well, moving it from any
            // other account.
            if (!openId.isEmpty()) {
                bindSnsTo(store, user, openId, req.string("type", ""), "", "");
            }
            trustDevice(store, user, req.nToken());
            return Reply.ok(loginBody(store, user, null));
        }
        // Every remaining path needs a valid code, and takeCode uses it up here.
        if (!takeCode(store, key, req.string("verify_code", ""))) {
            return wrongCode();
        }
        // Neither open_id nor type: the number's existing account logs in, and a number without
        // one gets 2002.
        if (openId.isEmpty() && req.string("type", "").isEmpty()) {
            // a code log-in of an existing account (e.g. the new-device check)
            JsonObject user = userByMobile(store, countryCode, mobile);
            if (user == null) {
                return Reply.error("2002", "账号不存在，请先注册");
            }
            trustDevice(store, user, req.nToken());
            return Reply.ok(loginBody(store, user, null));
        }
        // A code with an open_id makes a password-less account when the number has none, so
        // initPassword can set its first password later.
        if (!openId.isEmpty()) {
            JsonObject user = userByMobile(store, countryCode, mobile);
            if (user == null) {
                user = newUser(store, countryCode, req.string("country_name", ""), mobile, "");
            }
            bindSnsTo(store, user, openId, req.string("type", ""), "", "");
            trustDevice(store, user, req.nToken());
            return Reply.ok(loginBody(store, user, null));
        }
        // A code with a type yields a p_token for the number; an existing account's device is
        // trusted here even though no session is opened.
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("token", store.newToken());
        store.insert("p_tokens", row);
        JsonObject user = userByMobile(store, countryCode, mobile);
        if (user != null) {
            trustDevice(store, user, req.nToken());
        }
        JsonObject body = new JsonObject();
        body.addProperty("p_token", str(row, "token"));
        return Reply.ok(body);
    }

    /**
     * A new account; its id (also its IM account) is one that no user and no account of the IM
     * directory (im.json) has.
     */
    static JsonObject newUser(Store store, String countryCode, String countryName, String mobile, String passwordMd5) {
        // The first candidate id is 20000 plus the number of users, so with 3 users it is "20003";
        // while that id is taken or is an IM account it steps up by one (20004, 20005, ...). The
        // same id is stored as uid, operator is "46000" only for country code 86, and an empty
        // password leaves the account without one.
        synchronized (store) {
            JsonObject user = new JsonObject();
            String id = String.valueOf(20000 + store.table("users").size());
            while (store.find("users", "accountid", id) != null || imAccount(store, id)) {
                id = String.valueOf(Long.parseLong(id) + 1);
            }
            user.addProperty("accountid", id);
            user.addProperty("uid", id);
            user.addProperty("username", "");
            user.addProperty("nick_Name", "");
            user.addProperty("mobile", mobile);
            user.addProperty("country_code", "+" + cc(countryCode));
            user.addProperty("country_name", countryName == null || countryName.isEmpty() ? "中国" : countryName);
            user.addProperty("email", "");
            user.addProperty("operator", "86".equals(cc(countryCode)) ? "46000" : "");
            user.addProperty("icon", "");
            if (passwordMd5 != null && !passwordMd5.isEmpty()) {
                user.addProperty("password_md5", passwordMd5.toLowerCase(Locale.ROOT));
            }
            store.insert("users", user);
            return user;
        }
    }

    /** Whether id is an account of the IM directory (im.json accounts). */
    static boolean imAccount(Store store, String id) {
        // A missing im document or accounts array means no id is an IM account.
        for (JsonElement e : array(store.doc("im"), "accounts")) {
            if (id.equals(str(e.getAsJsonObject(), "accid"))) {
                return true;
            }
        }
        return false;
    }

    /** The device (its n_token) becomes one the account has logged in from. */
    static void trustDevice(Store store, JsonObject user, String nToken) {
        // The wrong-password count is cleared even when no n_token is sent, so any log-in that
        // passes through here lifts passwordLogin's block.
        synchronized (store) {
            user.remove("wrong_passwords");
        }
        if (nToken == null || nToken.isEmpty()) {
            return;
        }
        synchronized (store) {
            // array gives the stored list or a fresh one, so the list is put back with user.add; a
            // token already listed is not added twice.
            JsonArray devices = array(user, "trusted_devices");
            for (JsonElement d : devices) {
                if (d.getAsString().equals(nToken)) {
                    return;
                }
            }
            devices.add(nToken);
            user.add("trusted_devices", devices);
        }
    }

    /** Whether a password log-in from this device needs the SMS check: the account knows other devices only. */
    static boolean newDevice(JsonObject user, String nToken) {
        // An account with no trusted devices needs no check, so its first password log-in goes
        // through and trusts the device. Otherwise any token not listed counts as new, a null one
        // included: devices ["a"] and token "b" give true.
        JsonArray devices = array(user, "trusted_devices");
        if (devices.size() == 0) {
            return false;
        }
        for (JsonElement d : devices) {
            if (d.getAsString().equals(nToken)) {
                return false;
            }
        }
        return true;
    }

    /** {"user_exist":"1"/"0"} for the number. */
    Reply userByPhone(Store store, Request req) {
        // No signature is needed; the same answer goes out under two names, user_exist and
        // is_exist.
        JsonObject user = userByMobile(store, req.string("country_code", req.string("countryCode", "")), req.string("mobile", ""));
        JsonObject body = new JsonObject();
        body.addProperty("user_exist", user == null ? "0" : "1");
        body.addProperty("is_exist", user == null ? "0" : "1");
        return Reply.ok(body);
    }

    /**
     * Phone + password (LoadingReq: countryCode, mobile, password as md5). A wrong password is
     * "2002"; after 5 in a row "2003" (the app offers the SMS log-in, which clears the count). A
     * device the account does not know answers "2006" with the number, for the SMS check.
     */
    Reply passwordLogin(Store store, Request req) {
        if (!signed(req)) {
            return unsigned();
        }
        // countryCode is preferred over country_code here, the reverse of most handlers.
        String countryCode = req.string("countryCode", req.string("country_code", ""));
        String mobile = req.string("mobile", "");
        JsonObject user = userByMobile(store, countryCode, mobile);
        // An unknown number answers like a wrong password and counts nothing.
        if (user == null) {
            return Reply.error(CODE_WRONG_PASSWORD, "手机号或密码错误");
        }
        // Reading, checking and raising the count happen under one lock, so concurrent wrong
        // attempts each count.
        synchronized (store) {
            int wrong = user.has("wrong_passwords") ? user.get("wrong_passwords").getAsInt() : 0;
            // The block is checked before the password, so even a right password is refused until
            // a code log-in clears it.
            if (wrong >= WRONG_PASSWORD_LIMIT) {
                return Reply.error(CODE_TOO_MANY_WRONG, "密码错误次数过多，请使用验证码登录");
            }
            if (!passwordMatches(user, req.string("password", ""))) {
                user.addProperty("wrong_passwords", wrong + 1);
                return Reply.error(CODE_WRONG_PASSWORD, "手机号或密码错误");
            }
            // A right password clears the count before the device check, so a 2006 answer does not
            // keep earlier misses.
            user.remove("wrong_passwords");
        }
        // For an unknown device no session is opened and the device stays untrusted; the answer is
        // code 2006 with the number, and the code log-in without a type that follows trusts the
        // device.
        if (newDevice(user, req.nToken())) {
            JsonObject body = new JsonObject();
            body.addProperty("mobile", mobile);
            body.addProperty("countryCode", "+" + cc(countryCode));
            body.addProperty("countryName", user.has("country_name") ? str(user, "country_name") : "中国");
            JsonObject whole = Reply.envelope(CODE_NEW_DEVICE, "您在新设备上登录，请验证手机号");
            whole.add("body", body);
            return Reply.json(whole);
        }
        trustDevice(store, user, req.nToken());
        return Reply.ok(loginBody(store, user, null));
    }

    /** Username, e-mail or number + password (md5). */
    Reply accountLogin(Store store, Request req) {
        if (!signed(req)) {
            return unsigned();
        }
        // The first present of username, user_name, email, account and mobile is trimmed and
        // looked up; this log-in has no wrong-password count and no device check.
        String account = req.string("username", req.string("user_name", req.string("email", req.string("account", req.string("mobile", "")))));
        JsonObject user = userByAccount(store, account.trim());
        if (user == null || !passwordMatches(user, req.string("password", ""))) {
            return Reply.error(CODE_WRONG_PASSWORD, "账号或密码错误");
        }
        trustDevice(store, user, req.nToken());
        return Reply.ok(loginBody(store, user, null));
    }

    /** Carrier one-key log-in: the carrier's token can only come from the carrier, which is absent here. */
    Reply oneKeyLogin(Store store, Request req) {
        // Every request, on each of its three routes, gets 2010, so clients fall back to the code
        // log-in.
        return Reply.error("2010", "本机号码认证失败，请使用验证码登录");
    }

    /** Social log-in: an open_id bound to an account logs it in; else isBinding "1" asks for a number. */
    Reply snsLogin(Store store, Request req) {
        // A binding whose account no longer exists counts as unbound, so the answer asks for a
        // number with isBinding "1".
        String openId = req.string("openId", req.string("open_id", ""));
        JsonObject bound = store.find("sns_accounts", "openId", openId);
        if (bound != null) {
            JsonObject user = store.find("users", "accountid", str(bound, "accountid"));
            if (user != null) {
                JsonObject body = loginBody(store, user, null);
                body.addProperty("isBinding", "0");
                return Reply.ok(body);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("isBinding", "1");
        body.addProperty("open_id", openId);
        return Reply.ok(body);
    }

    /** Registration of a verified number (RegesterReq; password md5). */
    Reply registerUser(Store store, Request req) {
        if (!signed(req)) {
            return unsigned();
        }
        // An existing number gets 2005 before any verification, so its code is not used up.
        String countryCode = cc(req.string("country_code", ""));
        String mobile = req.string("mobile", "");
        String key = codeKey(countryCode, mobile);
        if (userByMobile(store, countryCode, mobile) != null) {
            return Reply.error("2005", "该手机号已注册，请直接登录");
        }
        JsonObject verified = store.find("verified_numbers", "key", key);
        String code = req.string("verify_code", "");
        // A verified mark counts for 30 × 60 × 1000 = 1,800,000 ms; without one, a fresh code in
        // the request is taken directly instead.
        boolean ok = verified != null && System.currentTimeMillis() - verified.get("ms").getAsLong() < 30 * 60 * 1000L;
        if (!ok && !code.isEmpty()) {
            ok = takeCode(store, key, code);
        }
        if (!ok) {
            return Reply.error(CODE_WRONG_CODE, "请先验证手机号");
        }
        // The mark is removed so one check allows one registration; the new account takes the
        // request's password as its md5.
        store.remove("verified_numbers", "key", key);
        JsonObject user = newUser(store, countryCode, req.string("country_name", ""), mobile, req.string("password", ""));
        trustDevice(store, user, req.nToken());
        JsonObject body = new JsonObject();
        body.addProperty("user_id", str(user, "accountid"));
        return Reply.ok(body);
    }

    /** The first password of an account made by code log-in (token: its session). */
    Reply initPassword(Store store, Request req) {
        // No old password is asked for, so a session holder may replace any existing password;
        // only an empty one is refused.
        return withUser(store, req, user -> {
            String password = req.string("password", "");
            if (password.isEmpty()) {
                return Reply.error("1", "请输入密码");
            }
            synchronized (store) {
                setPassword(user, password);
            }
            return Reply.ok();
        });
    }

    /** A new password for the account of a checked number (SetPwReq: p_token, password). */
    Reply resetPassword(Store store, Request req) {
        // The p_token comes from phoneCodeLogin's typed-code path and names the number only, not
        // the account.
        JsonObject p = store.find("p_tokens", "token", req.string("p_token", ""));
        if (p == null) {
            return Reply.error(CODE_WRONG_CODE, "验证已过期，请重新获取验证码");
        }
        // Splitting at the first "-" gives back the country code and number: "86-13800000000"
        // becomes ["86", "13800000000"].
        String[] key = str(p, "key").split("-", 2);
        JsonObject user = key.length == 2 ? userByMobile(store, key[0], key[1]) : null;
        if (user == null) {
            return Reply.error("2002", "账号不存在");
        }
        synchronized (store) {
            setPassword(user, req.string("password", ""));
        }
        store.remove("p_tokens", "token", req.string("p_token", ""));
        return Reply.ok();
    }

    /** An invitation (channel) code: known codes give a gift, others are refused. */
    Reply redeemChannelCode(Store store, Request req) {
        // channelCode or code, matched ignoring case against account.json's invitation_codes; a
        // match changes no data.
        String code = req.string("channelCode", req.string("code", ""));
        for (JsonElement e : array(account(store), "invitation_codes")) {
            if (e.getAsString().equalsIgnoreCase(code)) {
                return Reply.ok();
            }
        }
        return Reply.error("3001", "邀请码无效");
    }

    /** Volley check of an invitation code (retcode/retmsg). */
    Reply validateInvitationCode(Store store, Request req) {
        String code = req.string("invitation_code", "");
        JsonObject answer = new JsonObject();
        boolean known = false;
        for (JsonElement e : array(account(store), "invitation_codes")) {
            // The whole list is checked; any case-insensitive match makes the code known.
            known |= e.getAsString().equalsIgnoreCase(code);
        }
        answer.addProperty("retcode", known ? "0" : "3001");
        answer.addProperty("retmsg", known ? "" : "邀请码无效");
        return Reply.json(answer);
    }

    // ---------------------------------------------------------------- the user

    Reply logout(Store store, Request req) {
        // Without a token the answer is still success.
        String token = req.token();
        if (token != null) {
            store.logout(token);
        }
        return Reply.ok();
    }

    /** nickName / icon / sex / autograph / backgroundUrl, whichever the request has. */
    Reply updateUserInfo(Store store, Request req) {
        return withUser(store, req, user -> {
            // Both nickName and nick_Name write nick_Name; when both are sent, nick_Name wins
            // because it is copied second.
            JsonObject in = req.object();
            synchronized (store) {
                copyIfPresent(in, "nickName", user, "nick_Name");
                copyIfPresent(in, "nick_Name", user, "nick_Name");
                copyIfPresent(in, "icon", user, "icon");
                copyIfPresent(in, "sex", user, "sex");
                copyIfPresent(in, "autograph", user, "autograph");
                copyIfPresent(in, "backgroundUrl", user, "backgroundUrl");
            }
            return Reply.ok(userBody(store, user));
        });
    }

    /**
     * An absent or JSON-null field leaves the user's value unchanged; any other value is stored as
     * a string.
     */
    static void copyIfPresent(JsonObject in, String from, JsonObject user, String to) {
        if (in.has(from) && !in.get(from).isJsonNull()) {
            user.addProperty(to, in.get(from).getAsString());
        }
    }

    /** The username, which may be set once and must be free. */
    Reply updateUserName(Store store, Request req) {
        return withUser(store, req, user -> {
            String name = req.string("user_name", req.string("username", "")).trim();
            // A letter and then 3 to 19 letters, digits or underscores, 4 to 20 in all: "abc"
            // fails, "a_12" passes. The format is checked before the once-only rule, the reverse
            // of cmiUsername.
            if (!name.matches("[A-Za-z][A-Za-z0-9_]{3,19}")) {
                return Reply.error("1", "用户名须以字母开头，4-20位字母、数字或下划线");
            }
            synchronized (store) {
                if (!str(user, "username").isEmpty()) {
                    return Reply.error("1", "用户名只能修改一次");
                }
                // The name must not belong to another user; the user's own row passes.
                JsonObject other = store.find("users", "username", name);
                if (other != null && other != user) {
                    return Reply.error("1", "该用户名已被使用");
                }
                user.addProperty("username", name);
            }
            return Reply.ok(userBody(store, user));
        });
    }

    /** old_password / new_password (md5). */
    Reply changePassword(Store store, Request req) {
        return withUser(store, req, user -> {
            // Both spellings are taken, and the new password falls back to a plain password field.
            String oldPassword = req.string("old_password", req.string("oldPassword", ""));
            String newPassword = req.string("new_password", req.string("newPassword", req.string("password", "")));
            synchronized (store) {
                // An account with no password yet, one made by code log-in, may set one without an
                // old password.
                boolean hasPassword = user.has("password") || user.has("password_md5");
                if (hasPassword && !passwordMatches(user, oldPassword)) {
                    return Reply.error(CODE_WRONG_PASSWORD, "原密码错误");
                }
                if (newPassword.isEmpty()) {
                    return Reply.error("1", "请输入新密码");
                }
                setPassword(user, newPassword);
            }
            return Reply.ok();
        });
    }

    /** The avatar as Base64 (icon): kept as a file of the server; body.icon is its address. */
    Reply uploadIcon(Store store, Request req) {
        return withUser(store, req, user -> {
            String data = req.string("icon", "");
            String url;
            // A value beginning with "http" is stored as the icon address unchanged; anything else
            // is decoded with the MIME decoder, which skips line breaks, and bad Base64 answers
            // "1".
            if (data.startsWith("http")) {
                url = data;
            } else {
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(data);
                } catch (IllegalArgumentException e) {
                    return Reply.error("1", "图片格式错误");
                }
                url = keepFile(store, bytes, "png");
            }
            synchronized (store) {
                user.addProperty("icon", url);
            }
            JsonObject body = userBody(store, user);
            return Reply.ok(body);
        });
    }

    /**
     * An uploaded file (multipart, "file" or the first part): body {url, imageOssKey, imagePath}.
     * The picture store takes any signed upload (the photo uploader keeps the URL it built first).
     */
    Reply uploadFile(Store store, Request req) {
        // Needs the request signature but no session.
        if (!signed(req)) {
            return unsigned();
        }
        {
            // The "file" part is preferred; otherwise the first part in the files map's iteration
            // order is used, and no part or an empty one answers "1".
            Request.Part part = req.files().get("file");
            if (part == null && !req.files().isEmpty()) {
                part = req.files().values().iterator().next();
            }
            if (part == null || part.data.length == 0) {
                return Reply.error("1", "没有文件");
            }
            String url = keepFile(store, part.data, "png");
            JsonObject body = new JsonObject();
            body.addProperty("url", url);
            // The last path segment: ".../uploads/upload-17.png" gives "upload-17.png".
            body.addProperty("imageOssKey", url.substring(url.lastIndexOf('/') + 1));
            body.addProperty("imagePath", url);
            return Reply.ok(body);
        }
    }

    /** Files uploaded to the server, served under uploads/. */
    static final Map<String, byte[]> UPLOADS = new HashMap<String, byte[]>();

    /**
     * Kept in memory under "upload-<id>.<ext>" and served by register's uploads/ route; every
     * caller here passes "png".
     */
    static String keepFile(Store store, byte[] data, String ext) {
        String name = "upload-" + store.newId() + "." + ext;
        synchronized (UPLOADS) {
            UPLOADS.put(name, data);
        }
        return store.baseUrl() + "uploads/" + name;
    }

    /** The account's number changed to a checked new one (AlterPhoneReq). */
    Reply bindPhone(Store store, Request req) {
        return withUser(store, req, user -> {
            // The code is taken before the conflict check, so it is used up even when the number
            // belongs to another account.
            String countryCode = cc(req.string("country_code", req.string("countryCode", "")));
            String mobile = req.string("mobile", "");
            if (!takeCode(store, codeKey(countryCode, mobile), req.string("verify_code", req.string("verifyCode", "")))) {
                return wrongCode();
            }
            synchronized (store) {
                // other != user compares objects, so the user's own row passes.
                JsonObject other = userByMobile(store, countryCode, mobile);
                if (other != null && other != user) {
                    return Reply.error("2005", "该手机号已绑定其他账号");
                }
                user.addProperty("mobile", mobile);
                user.addProperty("country_code", "+" + countryCode);
            }
            return Reply.ok(userBody(store, user));
        });
    }

    /** The account's e-mail, checked by the code sent there (BindEmailReq). */
    Reply bindEmail(Store store, Request req) {
        return withUser(store, req, user -> {
            // The address is trimmed, its code key lowercased as sendEmailCode's is, and it is
            // stored as typed.
            String email = req.string("email", "").trim();
            if (!takeCode(store, "email-" + email.toLowerCase(Locale.ROOT), req.string("verify_code", req.string("verifyCode", "")))) {
                return wrongCode();
            }
            synchronized (store) {
                user.addProperty("email", email);
            }
            return Reply.ok(userBody(store, user));
        });
    }

    /**
     * Any existing row of the openId is removed first, so an openId belongs to one account at a
     * time and binding it again moves it; phoneCodeLogin calls this without bindSns's
     * other-account check.
     */
    static void bindSnsTo(Store store, JsonObject user, String openId, String type, String nickName, String icon) {
        synchronized (store) {
            store.remove("sns_accounts", "openId", openId);
            JsonObject row = new JsonObject();
            row.addProperty("openId", openId);
            row.addProperty("type", type);
            row.addProperty("nickName", nickName);
            row.addProperty("headImgUrl", icon);
            row.addProperty("accountid", str(user, "accountid"));
            store.insert("sns_accounts", row);
        }
    }

    /** The social accounts bound to the user: body.list [{type, openId, nickName, headImgUrl}]. */
    Reply snsAccounts(Store store, Request req) {
        return withUser(store, req, user -> {
            JsonArray list = new JsonArray();
            // Rows are copied before they go into the answer, so the stored rows are not handed
            // out.
            for (JsonObject row : store.rows("sns_accounts", "accountid", str(user, "accountid"))) {
                list.add(copy(row));
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return Reply.ok(body);
        });
    }

    /**
     * An empty openId or one bound to another account is refused; binding one already bound to
     * this user replaces its row with the new nickname and picture.
     */
    Reply bindSns(Store store, Request req) {
        return withUser(store, req, user -> {
            String openId = req.string("openId", "");
            if (openId.isEmpty()) {
                return Reply.error("1", "授权失败");
            }
            JsonObject bound = store.find("sns_accounts", "openId", openId);
            if (bound != null && !str(bound, "accountid").equals(str(user, "accountid"))) {
                return Reply.error("1", "该账号已绑定其他用户");
            }
            bindSnsTo(store, user, openId, req.string("type", ""), req.string("nickName", ""), req.string("headImgUrl", ""));
            return Reply.ok(userBody(store, user));
        });
    }

    Reply unbindSns(Store store, Request req) {
        return withUser(store, req, user -> {
            // Only an openId bound to this same account can be removed.
            JsonObject bound = store.find("sns_accounts", "openId", req.string("openId", ""));
            if (bound == null || !str(bound, "accountid").equals(str(user, "accountid"))) {
                return Reply.error("1", "未绑定该账号");
            }
            store.remove("sns_accounts", "openId", req.string("openId", ""));
            return Reply.ok(userBody(store, user));
        });
    }

    // ---------------------------------------------------------------- Me tab, member, VIP

    /** The user's account data (coupons, coins, ...) from account.json, copied into the store once. */
    static JsonObject userData(Store store, JsonObject user) {
        // Made once per account: the seed is the last account.json users entry with the same
        // accountid, else a copy of new_user; copying keeps later changes out of account.json's
        // document. Callers change the returned row in place under the store lock.
        String id = str(user, "accountid");
        synchronized (store) {
            JsonObject row = store.find("account_users", "accountid", id);
            if (row == null) {
                JsonObject seeded = null;
                for (JsonElement e : array(account(store), "users")) {
                    if (id.equals(str(e.getAsJsonObject(), "accountid"))) {
                        seeded = copy(e);
                    }
                }
                row = seeded != null ? seeded : copy(account(store).get("new_user"));
                row.addProperty("accountid", id);
                store.insert("account_users", row);
            }
            return row;
        }
    }

    /**
     * Only coupons with status "1" count.
     */
    static int validCoupons(JsonObject data) {
        int n = 0;
        for (JsonElement e : array(data, "coupons")) {
            n += "1".equals(str(e.getAsJsonObject(), "status")) ? 1 : 0;
        }
        return n;
    }

    /** Coupon and trip-coin counts and their update times (OrderSubResp). */
    Reply userAssets(Store store, Request req) {
        // couponCounts is the valid coupons only; trip_coins must be present as a number.
        return withUser(store, req, user -> {
            JsonObject data = userData(store, user);
            JsonObject body = new JsonObject();
            body.addProperty("couponCounts", validCoupons(data));
            body.addProperty("tripCoins", data.get("trip_coins").getAsInt());
            body.addProperty("couponTimestamp", str(data, "coupon_timestamp"));
            body.addProperty("tripCoinsTimestamp", str(data, "coins_timestamp"));
            body.addProperty("inviteTips", str(account(store), "invite_tips"));
            body.addProperty("inviteGiftNotify", "");
            return Reply.ok(body);
        });
    }

    /** The invite share (ShareInforBean), its link naming the user. */
    Reply invite(Store store, Request req) {
        return withUser(store, req, user -> {
            // Each link gets the user's id: "L" becomes "L?inviter=20003", and a missing link
            // becomes "?inviter=20003".
            JsonObject body = copy(account(store).get("invite"));
            for (String link : new String[]{"wechatLink", "weiboLink"}) {
                body.addProperty(link, str(body, link) + "?inviter=" + str(user, "accountid"));
            }
            return Reply.ok(body);
        });
    }

    /** A page's share button by key; none known: code "1". */
    Reply shareButton(Store store, Request req) {
        // No share_buttons object or no button under the key answers "1".
        JsonObject buttons = account(store).getAsJsonObject("share_buttons");
        String key = req.string("key", "");
        if (buttons == null || !buttons.has(key)) {
            return Reply.error("1", "no share button");
        }
        return Reply.ok(buttons.get(key));
    }

    /** The privileges of a member level (level_id): body {level_id, privileges:[...]}. */
    Reply levelPrivileges(Store store, Request req) {
        // level_id, else memberLevel, else "1"; an unknown level gives an empty privileges array.
        String level = req.string("level_id", req.string("memberLevel", "1"));
        JsonObject levels = account(store).getAsJsonObject("privileges");
        JsonObject body = new JsonObject();
        body.addProperty("level_id", level);
        body.add("privileges", levels != null && levels.has(level) ? levels.get(level) : new JsonArray());
        return Reply.ok(body);
    }

    /** The coupons of a member level: body {coupons:[...]}. */
    Reply levelCoupons(Store store, Request req) {
        // Only memberLevel is read here, defaulting to "1"; an unknown level gives an empty list.
        String level = req.string("memberLevel", "1");
        JsonObject levels = account(store).getAsJsonObject("level_coupons");
        JsonObject body = new JsonObject();
        body.add("coupons", levels != null && levels.has(level) ? levels.get(level) : new JsonArray());
        return Reply.ok(body);
    }

    /** The member card of the user (MemberInfoEntity). */
    Reply memberInfo(Store store, Request req) {
        // Missing expiry and deduction numbers go out as 0.
        return withUser(store, req, user -> {
            JsonObject data = userData(store, user);
            JsonObject body = new JsonObject();
            body.addProperty("id", "m-" + str(user, "accountid"));
            body.addProperty("userId", str(user, "accountid"));
            body.addProperty("score", str(data, "score"));
            body.addProperty("star", str(data, "star"));
            body.addProperty("expiryDate", data.has("vip_expiry_ms") ? data.get("vip_expiry_ms").getAsLong() : 0L);
            body.addProperty("deductionDay", data.has("deduction_days") ? data.get("deduction_days").getAsInt() : 0);
            body.addProperty("deductionExpiryDate", "");
            return Reply.ok(body);
        });
    }

    /** Claims a member coupon (couponId) for the user. */
    Reply claimCoupon(Store store, Request req) {
        return withUser(store, req, user -> {
            // Every level's list is searched, so the user's own level is not checked; when several
            // entries share the id the last one is the template.
            String couponId = req.string("couponId", "");
            JsonObject template = null;
            for (Map.Entry<String, JsonElement> level : account(store).getAsJsonObject("level_coupons").entrySet()) {
                for (JsonElement c : level.getValue().getAsJsonArray()) {
                    if (couponId.equals(str(c.getAsJsonObject(), "couponId"))) {
                        template = c.getAsJsonObject();
                    }
                }
            }
            if (template == null) {
                return Reply.error("1", "优惠券不存在");
            }
            JsonObject data = userData(store, user);
            synchronized (store) {
                // A coupon id can be claimed once; the new coupon is valid (status "1") with scene
                // "0", which redeemCoupon refuses, and the coupon timestamp moves so clients see a
                // change.
                JsonArray coupons = array(data, "coupons");
                for (JsonElement c : coupons) {
                    if (couponId.equals(str(c.getAsJsonObject(), "couponId"))) {
                        return Reply.error("1", "您已领取过该优惠券");
                    }
                }
                JsonObject coupon = new JsonObject();
                coupon.addProperty("couponId", couponId);
                coupon.addProperty("couponIdentifier", "CI" + store.newId());
                coupon.addProperty("couponType", "1");
                coupon.addProperty("couponName", str(template, "title"));
                coupon.addProperty("couponContext", str(template, "subTitle"));
                coupon.addProperty("expirationTime", str(account(store), "default_coupon_expiry"));
                coupon.addProperty("useDesc", str(template, "subTitle"));
                coupon.addProperty("useLimits", "");
                coupon.addProperty("scene", "0");
                coupon.addProperty("storeId", str(template, "storeId"));
                coupon.addProperty("status", "1");
                coupon.addProperty("value", str(template, "discountValue"));
                coupons.add(coupon);
                data.add("coupons", coupons);
                data.addProperty("coupon_timestamp", String.valueOf(System.currentTimeMillis()));
            }
            // Success goes out as CODE_OK with a message.
            return Reply.error(CODE_OK, "领取成功");
        });
    }

    // ---------------------------------------------------------------- coupons and coins

    /**
     * The user's coupons, 10 a page (page from 0): valid ones (isValid "1", or the valid list),
     * else the expired/used ones. body: the page's coupons.
     */
    Reply coupons(Store store, Request req, Boolean validList) {
        return withUser(store, req, user -> {
            // The route's list choice wins; otherwise isValid "0" or "2" asks for the expired or
            // used coupons and any other value, "1" by default, for the valid ones.
            boolean valid = validList != null ? validList : !"0".equals(req.string("isValid", "1")) && !"2".equals(req.string("isValid", "1"));
            // Pages count from 0: page 1 with size 10 gives indexes 10 to 19; a size below 1
            // becomes 1, and the body is the bare array.
            int page = parse(req.string("page", "0"));
            int size = Math.max(1, parse(req.string("pageSize", "10")));
            String type = req.string("couponType", "0");
            JsonArray all = new JsonArray();
            for (JsonElement e : array(userData(store, user), "coupons")) {
                JsonObject c = e.getAsJsonObject();
                boolean isValid = "1".equals(str(c, "status"));
                // An empty type or "0" takes every coupon type.
                boolean typeOk = type.isEmpty() || "0".equals(type) || type.equals(str(c, "couponType"));
                if (isValid == valid && typeOk) {
                    all.add(copy(c));
                }
            }
            JsonArray pageRows = new JsonArray();
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
                pageRows.add(all.get(i));
            }
            return Reply.ok(pageRows);
        });
    }

    /**
     * Trims first; anything unparseable, null included, gives 0.
     */
    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Redeems a scene "1" coupon (couponId, couponIdentifier): it becomes used and an order is made. */
    Reply redeemCoupon(Store store, Request req) {
        return withUser(store, req, user -> {
            String couponId = req.string("couponId", "");
            String identifier = req.string("couponIdentifier", "");
            JsonObject data = userData(store, user);
            synchronized (store) {
                for (JsonElement e : array(data, "coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    // couponId must match, and couponIdentifier too when one is sent; the first
                    // such coupon decides the answer.
                    if (couponId.equals(str(c, "couponId")) && (identifier.isEmpty() || identifier.equals(str(c, "couponIdentifier")))) {
                        if (!"1".equals(str(c, "status"))) {
                            return Reply.error("1", "该优惠券已使用或已过期");
                        }
                        if (!"1".equals(str(c, "scene"))) {
                            return Reply.error("1", "该优惠券不可兑换");
                        }
                        // Status "2" marks it used, so a second redemption gets the
                        // used-or-expired answer.
                        c.addProperty("status", "2");
                        c.addProperty("reason", "已兑换");
                        data.addProperty("coupon_timestamp", String.valueOf(System.currentTimeMillis()));
                        return Reply.error(CODE_OK, "兑换成功");
                    }
                }
            }
            return Reply.error("1", "优惠券不存在");
        });
    }

    /** The trip-coin balance and records, 10 a page (page from 1). */
    Reply tripCoins(Store store, Request req) {
        return withUser(store, req, user -> {
            JsonObject data = userData(store, user);
            // Pages count from 1 here: page 2 with size 10 gives records 10 to 19; values below 1
            // become 1.
            int page = Math.max(1, parse(req.string("page", "1")));
            int size = Math.max(1, parse(req.string("pageSize", "10")));
            JsonArray records = array(data, "coin_records");
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
                pageRows.add(records.get(i));
            }
            JsonObject body = new JsonObject();
            body.addProperty("tripCoins", str(data, "trip_coins"));
            body.addProperty("overdueInfo", str(data, "coins_overdue"));
            body.addProperty("exchangeUrl", str(account(store), "coins_exchange_url"));
            body.addProperty("ruleInfoUrl", str(account(store), "coins_rule_url"));
            body.add("recordList", pageRows);
            return Reply.ok(body);
        });
    }

    // ---------------------------------------------------------------- orders

    /**
     * The store's orders of the user (the shop's order table), newest first; account.json's
     * order history of the user is put into that table once (at the user's first log-in or
     * first order request).
     */
    public static JsonArray userOrders(Store store, JsonObject user) {
        // The orders_seeded flag in the user's data makes account.json's orders of the user go
        // into the orders table once, each stamped with the time it was added.
        String id = str(user, "accountid");
        JsonObject data = userData(store, user);
        synchronized (store) {
            if (!data.has("orders_seeded")) {
                data.addProperty("orders_seeded", true);
                for (JsonElement e : array(account(store), "order_history")) {
                    JsonObject order = copy(e);
                    if (id.equals(str(order, "accountid"))) {
                        order.addProperty("created_ms", System.currentTimeMillis());
                        store.insert("orders", order);
                    }
                }
            }
            // Walking the table from its end puts the last added order first; the list holds the
            // objects read from store.table, not copies, so unregOrder and unsubscribe make their
            // changes on them.
            JsonArray out = new JsonArray();
            JsonArray orders = store.table("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (id.equals(str(o, "accountid"))) {
                    out.add(o);
                }
            }
            return out;
        }
    }

    /**
     * Goes through userOrders, so looking up an order also seeds the user's orders; order_num must
     * match exactly.
     */
    static JsonObject userOrder(Store store, JsonObject user, String orderNum) {
        for (JsonElement e : userOrders(store, user)) {
            if (orderNum.equals(str(e.getAsJsonObject(), "order_num"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A copy without n_token and created_ms, with pay_expire_time 0 when the order has none.
     */
    static JsonObject orderView(JsonObject order) {
        JsonObject view = copy(order);
        view.remove("n_token");
        view.remove("created_ms");
        if (!view.has("pay_expire_time")) {
            view.addProperty("pay_expire_time", 0);
        }
        return view;
    }

    /** The user's orders, newest first, 10 a page (start from 1): body {list, total}. */
    Reply orderHistory(Store store, Request req) {
        return withUser(store, req, user -> {
            JsonArray all = userOrders(store, user);
            // start counts pages from 1 (start 2, limit 10 gives orders 10 to 19); total is the
            // count of all the user's orders.
            int start = Math.max(1, parse(req.string("start", "1")));
            int limit = Math.max(1, parse(req.string("limit", "10")));
            JsonArray list = new JsonArray();
            for (int i = (start - 1) * limit; i < Math.min(all.size(), start * limit); i++) {
                list.add(orderView(all.get(i).getAsJsonObject()));
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            body.addProperty("total", all.size());
            return Reply.ok(body);
        });
    }

    /** The order's bill to an e-mail address (Outbox). */
    Reply mailBill(Store store, Outbox outbox, Request req) {
        return withUser(store, req, user -> {
            String email = req.string("email", "").trim();
            if (!email.contains("@")) {
                return Reply.error("1", "请输入正确的邮箱");
            }
            JsonObject order = userOrder(store, user, req.string("order_num", ""));
            if (order == null) {
                return Reply.error("1", "订单不存在");
            }
            // The bill names the first product, or empty fields when the order has none.
            JsonObject product = array(order, "products").size() > 0 ? array(order, "products").get(0).getAsJsonObject() : new JsonObject();
            outbox.send(email, "【无忧行】电子账单 订单号 " + str(order, "order_num") + " " + str(product, "product_name")
                    + " 金额 " + str(order, "pay_amount") + " " + str(product, "currency_code"));
            return Reply.error(CODE_OK, "账单已发送至邮箱");
        });
    }

    /** The promotions the order took part in: body {list}. */
    Reply orderActivities(Store store, Request req) {
        return withUser(store, req, user -> {
            JsonObject body = new JsonObject();
            JsonObject order = userOrder(store, user, req.string("order_num", ""));
            // An unknown order gives an empty list, not an error.
            body.add("list", order == null ? new JsonArray() : array(order, "activities"));
            return Reply.ok(body);
        });
    }

    /** The reasons offered for unsubscribing (older screen, retcode style): reason [{id, desc}]. */
    Reply unregReasons(Store store, Request req) {
        // Each account.json reason goes out with its "reason" text renamed to desc.
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", "0");
        answer.addProperty("retmsg", "");
        JsonArray reasons = new JsonArray();
        for (JsonElement e : array(account(store), "unsubscribe_reasons")) {
            JsonObject r = new JsonObject();
            r.addProperty("id", str(e.getAsJsonObject(), "id"));
            r.addProperty("desc", str(e.getAsJsonObject(), "reason"));
            reasons.add(r);
        }
        answer.add("reason", reasons);
        return Reply.json(answer);
    }

    /**
     * The older screen's unsubscribe (UnregOrderRequest: token and order_no in the body; retcode
     * "0" done, "429" token expired, else retmsg says why).
     */
    Reply unregOrder(Store store, Request req) {
        JsonObject answer = new JsonObject();
        // The token comes from the request body, and answers are bare retcode/retmsg objects.
        JsonObject user = store.user(req.string("token", ""));
        if (user == null) {
            answer.addProperty("retcode", CODE_EXPIRED);
            answer.addProperty("retmsg", "登录已失效");
            return Reply.json(answer);
        }
        JsonObject order = userOrder(store, user, req.string("order_no", ""));
        String problem = null;
        synchronized (store) {
            // Only an order with order_status 1 that has not yet been applied for may be
            // unsubscribed; refusals answer retcode "2".
            if (order == null) {
                problem = "订单不存在";
            } else if (order.get("order_status").getAsInt() != 1 || "1".equals(str(order, "unsubscribe_status"))) {
                problem = "该订单不可退订";
            } else {
                order.addProperty("unsubscribe_status", "1");
                order.addProperty("unsubscribe_reason", req.string("reason", ""));
                order.addProperty("unsubscribe_describe", req.string("backDesc", ""));
                order.addProperty("order_addtion_value", "退订审核中");
            }
        }
        answer.addProperty("retcode", problem == null ? "0" : "2");
        answer.addProperty("retmsg", problem == null ? "" : problem);
        return Reply.json(answer);
    }

    /**
     * Applying to unsubscribe a paid, not yet used order (order_num, reason, describe): it is marked
     * as applied (unsubscribe_status "1") and cannot be applied for again.
     */
    Reply unsubscribe(Store store, Request req) {
        return withUser(store, req, user -> {
            JsonObject order = userOrder(store, user, req.string("order_num", req.string("orderNum", "")));
            if (order == null) {
                return Reply.error("1", "订单不存在");
            }
            synchronized (store) {
                // Already applied means unsubscribe_status is present and not "0"; an order
                // without it, or with "0", may apply.
                if (!"0".equals(str(order, "unsubscribe_status")) && order.has("unsubscribe_status")) {
                    return Reply.error("1", "已申请退订，请耐心等待");
                }
                // Only order_status 1 may apply.
                if (order.get("order_status").getAsInt() != 1) {
                    return Reply.error("1", "该订单不可退订");
                }
                order.addProperty("unsubscribe_status", "1");
                order.addProperty("unsubscribe_reason", req.string("reason", ""));
                // describ is read first, then describe.
                order.addProperty("unsubscribe_describe", req.string("describ", req.string("describe", "")));
                order.addProperty("order_addtion_value", "退订审核中");
            }
            return Reply.error(CODE_OK, "退订申请已提交");
        });
    }

    /**
     * The daily roaming data of a month (month "yyyy-MM", empty: the latest): body {moth_list: the
     * months with records, day_list: [{day, country_name, product_name, used, expire_day,
     * total_fee, currency_code}]}.
     */
    Reply dayRoaming(Store store, Request req) {
        return withUser(store, req, user -> {
            JsonArray records = array(userData(store, user), "day_roaming");
            // Months sort newest first, since "yyyy-MM" text sorts by date; a day shorter than
            // seven characters adds no month.
            java.util.TreeSet<String> months = new java.util.TreeSet<String>(java.util.Collections.reverseOrder());
            for (JsonElement e : records) {
                String day = str(e.getAsJsonObject(), "day");
                if (day.length() >= 7) {
                    months.add(day.substring(0, 7));
                }
            }
            String month = req.string("month", "");
            // Without a month the newest month with records is shown; a month with no records
            // gives an empty day_list.
            if (month.isEmpty() && !months.isEmpty()) {
                month = months.first();
            }
            JsonArray days = new JsonArray();
            for (JsonElement e : records) {
                // A day belongs to the month when its text begins with it, so "yyyy-MM" selects
                // that month's days.
                if (str(e.getAsJsonObject(), "day").startsWith(month)) {
                    days.add(e);
                }
            }
            JsonArray monthList = new JsonArray();
            for (String m : months) {
                monthList.add(m);
            }
            JsonObject body = new JsonObject();
            body.add("moth_list", monthList);
            body.add("day_list", days);
            return Reply.ok(body);
        });
    }

    /** A trip-shop order of the user (order_no): as the pay page reads it, with its status. */
    Reply tripOrder(Store store, Request req, boolean toPay) {
        return withUser(store, req, user -> {
            // order_no or orderNo; when several records share it the last one wins, and the pay
            // path also needs status "0".
            String orderNo = req.string("order_no", req.string("orderNo", ""));
            JsonObject order = null;
            for (JsonElement e : array(userData(store, user), "trip_orders")) {
                if (orderNo.equals(str(e.getAsJsonObject(), "orderNo"))) {
                    order = e.getAsJsonObject();
                }
            }
            if (order == null) {
                return Reply.error("1", "订单不存在");
            }
            if (toPay && !"0".equals(str(order, "status"))) {
                return Reply.error("1", "订单不是待支付状态");
            }
            return Reply.ok(copy(order));
        });
    }

    /**
     * A VIP package as an order product (for order creation: the shop's create looks products up
     * by id; a member package's commodity_id is not one of its own). Null when no package has the id.
     */
    public static JsonObject memberProduct(Store store, String productId) {
        // Only a package whose commodity_id equals the id is mapped; its days become noofday and
        // the product type is "6".
        for (JsonElement e : array(account(store), "vip_packages")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "commodity_id").equals(productId)) {
                JsonObject product = new JsonObject();
                product.addProperty("type", "6");
                product.addProperty("product_id", productId);
                product.addProperty("product_name", str(p, "commodity_name"));
                product.addProperty("describe", str(p, "commodity_name"));
                product.addProperty("price", str(p, "price"));
                product.addProperty("orgin_price", str(p, "orgin_price"));
                product.addProperty("currency_code", str(p, "currency_code"));
                product.addProperty("net_flow", "");
                product.addProperty("noofday", str(p, "days"));
                product.addProperty("level", str(p, "level"));
                product.addProperty("discount_remark", str(p, "discount_remark"));
                return product;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- personal page

    /** The user a personal page shows (userId), or null. */
    static JsonObject pageUser(Store store, Request req) {
        // Looked up by userId alone, so personal pages need no session.
        return store.find("users", "accountid", req.string("userId", ""));
    }

    /** The owner of a personal page: PersonalPageUserInfor's fields. */
    Reply personalUser(Store store, Request req) {
        JsonObject user = pageUser(store, req);
        if (user == null) {
            return Reply.error("1", "用户不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("openId", "open-" + str(user, "accountid"));
        body.addProperty("mobile", str(user, "mobile"));
        body.addProperty("userName", str(user, "username"));
        body.addProperty("icon", str(user, "icon"));
        body.addProperty("sex", str(user, "sex"));
        body.addProperty("nickName", str(user, "nick_Name"));
        body.addProperty("autograph", str(user, "autograph"));
        body.addProperty("backgroundUrl", str(user, "backgroundUrl"));
        return Reply.ok(body);
    }

    /**
     * Page number and size are at least 1 and go out as strings; totalPages rounds up: 23 items at
     * 10 a page give 3, 0 items give 0.
     */
    static JsonObject paged(JsonArray all, Request req, String listName) {
        int pageNum = Math.max(1, parse(req.string("pageNum", "1")));
        int pageSize = Math.max(1, parse(req.string("pageSize", "10")));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("pageNum", String.valueOf(pageNum));
        body.addProperty("pageSize", String.valueOf(pageSize));
        body.addProperty("totalCount", String.valueOf(all.size()));
        body.addProperty("totalPages", String.valueOf((all.size() + pageSize - 1) / pageSize));
        body.add(listName, page);
        return body;
    }

    /** The page owner's travel notes, a page at a time: body {pageNum, ..., articleList}. */
    Reply personalArticles(Store store, Request req) {
        JsonObject user = pageUser(store, req);
        if (user == null) {
            return Reply.error("1", "用户不存在");
        }
        return Reply.ok(paged(array(userData(store, user), "articles"), req, "articleList"));
    }

    /** The page owner's evaluations, a page at a time: body {pageNum, ..., items}; isPraise for the viewer. */
    Reply personalEvaluations(Store store, Request req) {
        JsonObject user = pageUser(store, req);
        if (user == null) {
            return Reply.error("1", "用户不存在");
        }
        // The viewer is optional; without a session every item has isPraise "0".
        JsonObject viewer = store.user(req);
        JsonArray items = new JsonArray();
        for (JsonElement e : array(userData(store, user), "evaluates")) {
            JsonObject item = copy(e);
            boolean praised = false;
            if (viewer != null) {
                for (JsonElement by : array(e.getAsJsonObject(), "praised_by")) {
                    praised |= by.getAsString().equals(str(viewer, "accountid"));
                }
            }
            // The list of praisers stays in the store, and only isPraise goes out.
            item.remove("praised_by");
            item.addProperty("isPraise", praised ? "1" : "0");
            items.add(item);
        }
        return Reply.ok(paged(items, req, "items"));
    }

    /**
     * The page owner's photo posts grouped by country, city and month (body: [{country_City_Month,
     * usrEvaluateInfo:{evaluateTotal, imgTotal, usrEvaluateResps}}]), newest group first; month
     * "yyyy-MM" narrows them to one month.
     */
    Reply personalPhotos(Store store, Request req) {
        JsonObject user = pageUser(store, req);
        if (user == null) {
            return Reply.error("1", "用户不存在");
        }
        String month = req.string("month", "");
        java.util.LinkedHashMap<String, JsonArray> groups = new java.util.LinkedHashMap<String, JsonArray>();
        JsonArray posts = array(userData(store, user), "posts");
        // Posts are read from the end so the newest comes first, and the LinkedHashMap keeps
        // groups in the order they first appear, newest group first.
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject post = posts.get(i).getAsJsonObject();
            // The month is the first seven characters of createTime, or "" when it is shorter.
            String postMonth = str(post, "createTime").length() >= 7 ? str(post, "createTime").substring(0, 7) : "";
            if (!month.isEmpty() && !month.equals(postMonth)) {
                continue;
            }
            // A group is one country, city and month, keyed as country_city_yyyy-MM.
            String key = str(post, "country") + "_" + str(post, "city") + "_" + postMonth;
            if (!groups.containsKey(key)) {
                groups.put(key, new JsonArray());
            }
            groups.get(key).add(post);
        }
        JsonArray body = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            int images = 0;
            for (JsonElement p : g.getValue()) {
                // imgUrl holds comma-separated addresses: "a,b,c" counts 3, an empty one 0.
                images += str(p.getAsJsonObject(), "imgUrl").isEmpty() ? 0 : str(p.getAsJsonObject(), "imgUrl").split(",").length;
            }
            JsonObject info = new JsonObject();
            info.addProperty("evaluateTotal", g.getValue().size());
            info.addProperty("imgTotal", images);
            info.add("usrEvaluateResps", g.getValue());
            JsonObject group = new JsonObject();
            group.addProperty("country_City_Month", g.getKey());
            group.add("usrEvaluateInfo", info);
            body.add(group);
        }
        return Reply.ok(body);
    }

    /** Praises an evaluation (commentId) once per user; type "0" takes the praise back. */
    Reply praise(Store store, Request req) {
        return withUser(store, req, viewer -> {
            // Every account's evaluations are searched for the id; type defaults to "1", which
            // adds the viewer once, while "0" removes every entry of the viewer.
            String id = req.string("commentId", "");
            synchronized (store) {
                for (JsonElement u : store.table("account_users")) {
                    for (JsonElement e : array(u.getAsJsonObject(), "evaluates")) {
                        JsonObject ev = e.getAsJsonObject();
                        if (id.equals(str(ev, "id"))) {
                            JsonArray by = array(ev, "praised_by");
                            boolean has = false;
                            for (int i = by.size() - 1; i >= 0; i--) {
                                if (by.get(i).getAsString().equals(str(viewer, "accountid"))) {
                                    has = true;
                                    if ("0".equals(req.string("type", "1"))) {
                                        by.remove(i);
                                    }
                                }
                            }
                            if (!has && !"0".equals(req.string("type", "1"))) {
                                by.add(str(viewer, "accountid"));
                            }
                            // The praise count is the list's size after the change.
                            ev.add("praised_by", by);
                            ev.addProperty("praise", by.size());
                            return Reply.ok();
                        }
                    }
                }
            }
            return Reply.error("1", "评价不存在");
        });
    }

    /** A photo post of the user (content, imgUrl: the uploaded pictures, longitude, latitude). */
    Reply postPhotos(Store store, Request req) {
        return withUser(store, req, user -> {
            // A post needs content or pictures; either alone is enough.
            if (req.string("content", "").isEmpty() && req.string("imgUrl", "").isEmpty()) {
                return Reply.error("1", "请输入内容或选择图片");
            }
            JsonObject data = userData(store, user);
            JsonObject post = new JsonObject();
            synchronized (store) {
                post.addProperty("id", "P" + store.newId());
                post.addProperty("userId", str(user, "accountid"));
                post.addProperty("icon", str(user, "icon"));
                post.addProperty("nickName", str(user, "nick_Name"));
                post.addProperty("content", req.string("content", ""));
                post.addProperty("imgUrl", req.string("imgUrl", ""));
                // Country and city come from account.json's defaults; the coordinates are stored
                // as sent.
                post.addProperty("country", str(account(store), "default_post_country"));
                post.addProperty("city", str(account(store), "default_post_city"));
                post.addProperty("address", "");
                post.addProperty("cityId", "");
                post.addProperty("countryCode", "");
                post.addProperty("createTime", now());
                post.addProperty("longitude", req.string("longitude", ""));
                post.addProperty("latitude", req.string("latitude", ""));
                JsonArray posts = array(data, "posts");
                posts.add(post);
                data.add("posts", posts);
            }
            return Reply.ok(copy(post));
        });
    }

    // ---------------------------------------------------------------- 139 mail

    /** A sign-on session of the number's 139 mailbox: body {sid, email, userId}. */
    Reply mailSso(Store store, Request req) {
        // No session is needed; the sid is "SSO" plus the first 16 hex digits of md5(number + a
        // new store id), so each call gives a new one.
        String mobile = req.string("mobile", "");
        if (mobile.isEmpty()) {
            return Reply.error("1", "缺少手机号");
        }
        JsonObject body = new JsonObject();
        body.addProperty("sid", "SSO" + md5(mobile + store.newId()).substring(0, 16));
        body.addProperty("email", mobile + "@139.com");
        body.addProperty("userId", mobile);
        return Reply.ok(body);
    }

    /** The latest mail in the number's 139 mailbox (from account.json). */
    Reply mailRecord(Store store, Request req) {
        // A copy, so writing the number into it leaves account.json's record unchanged.
        JsonObject mail = copy(account(store).get("mail139_latest"));
        mail.addProperty("mobile", req.string("mobile", ""));
        return Reply.ok(mail);
    }

    /** The number's 139 mail counts: body {count, total_mail_num}. */
    Reply mailCounts(Store store, Request req) {
        return Reply.ok(account(store).get("mail139_counts"));
    }

    // ---------------------------------------------------------------- older settings (cmi)

    /** The older settings screens' answers: {retcode, retmsg} ("0" done, "429" token expired). */
    static Reply retcode(String code, String msg) {
        // A null message goes out as "".
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", code);
        answer.addProperty("retmsg", msg == null ? "" : msg);
        return Reply.json(answer);
    }

    /** The session of an older-screen request: token in the body (or the query). */
    static JsonObject cmiUser(Store store, Request req) {
        // The body's token is read first, then the request's token; neither gives no user.
        String token = req.string("token", req.token());
        return token == null ? null : store.user(token);
    }

    /**
     * No signature or daily-limit check is made, though issueCode still raises the day's count;
     * msgid is kept as the code's type.
     */
    Reply cmiPhoneCode(Store store, Outbox outbox, Request req) {
        String countryCode = cc(req.string("country_code", ""));
        String phone = req.string("phone", req.string("mobile", ""));
        if (phone.isEmpty()) {
            return retcode("1", "请输入手机号");
        }
        issueCode(store, outbox, codeKey(countryCode, phone), "+" + countryCode + phone, req.string("msgid", ""));
        return retcode("0", "");
    }

    /**
     * The address is trimmed and lowercased into the same "email-" key that cmiBindEmail takes.
     */
    Reply cmiEmailCode(Store store, Outbox outbox, Request req) {
        String email = req.string("email", "").trim();
        if (!email.contains("@")) {
            return retcode("1", "请输入正确的邮箱");
        }
        issueCode(store, outbox, "email-" + email.toLowerCase(Locale.ROOT), email, req.string("msgid", ""));
        return retcode("0", "");
    }

    Reply cmiBindEmail(Store store, Request req) {
        JsonObject user = cmiUser(store, req);
        if (user == null) {
            return retcode(CODE_EXPIRED, "登录已失效");
        }
        // The e-mail is trimmed, its code key lowercased, and it is stored as typed.
        String email = req.string("email", "").trim();
        if (!takeCode(store, "email-" + email.toLowerCase(Locale.ROOT), req.string("verify_code", ""))) {
            return retcode(CODE_WRONG_CODE, "验证码错误");
        }
        synchronized (store) {
            user.addProperty("email", email);
        }
        return retcode("0", "");
    }

    Reply cmiBindPhone(Store store, Request req) {
        JsonObject user = cmiUser(store, req);
        if (user == null) {
            return retcode(CODE_EXPIRED, "登录已失效");
        }
        String countryCode = cc(req.string("country_code", ""));
        String phone = req.string("phone", req.string("mobile", ""));
        // The code is taken before the conflict check, so it is used up even when the number
        // belongs to another account.
        if (!takeCode(store, codeKey(countryCode, phone), req.string("verify_code", ""))) {
            return retcode(CODE_WRONG_CODE, "验证码错误");
        }
        synchronized (store) {
            JsonObject other = userByMobile(store, countryCode, phone);
            if (other != null && other != user) {
                return retcode("2005", "该手机号已绑定其他账号");
            }
            user.addProperty("mobile", phone);
            user.addProperty("country_code", "+" + countryCode);
        }
        return retcode("0", "");
    }

    Reply cmiUsername(Store store, Request req) {
        JsonObject user = cmiUser(store, req);
        if (user == null) {
            return retcode(CODE_EXPIRED, "登录已失效");
        }
        String name = req.string("username", req.string("user_name", "")).trim();
        // The once-only rule is checked before the format, the reverse of updateUserName.
        synchronized (store) {
            if (!str(user, "username").isEmpty()) {
                return retcode("1", "用户名只能修改一次");
            }
            if (!name.matches("[A-Za-z][A-Za-z0-9_]{3,19}")) {
                return retcode("1", "用户名格式不正确");
            }
            JsonObject other = store.find("users", "username", name);
            if (other != null && other != user) {
                return retcode("1", "该用户名已被使用");
            }
            user.addProperty("username", name);
        }
        return retcode("0", "");
    }

    /**
     * The password the older screens set (accountid, password as md5): that old interface names
     * the account by its id alone, with no session token.
     */
    Reply cmiPassword(Store store, Request req) {
        // A session is used when present; otherwise the account is found by accountid alone.
        JsonObject user = cmiUser(store, req);
        if (user == null) {
            user = store.find("users", "accountid", req.string("accountid", ""));
            if (user == null) {
                return retcode(CODE_EXPIRED, "登录已失效");
            }
        }
        String password = req.string("password", "");
        if (password.isEmpty()) {
            return retcode("1", "请输入密码");
        }
        synchronized (store) {
            setPassword(user, password);
        }
        return retcode("0", "");
    }

    Reply cmiUploadIcon(Store store, Request req) {
        JsonObject user = cmiUser(store, req);
        if (user == null) {
            return retcode(CODE_EXPIRED, "登录已失效");
        }
        // Takes icon or image and always decodes it as Base64; unlike uploadIcon, an http address
        // is not kept as it is.
        String data = req.string("icon", req.string("image", ""));
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return retcode("1", "图片格式错误");
        }
        String url = keepFile(store, bytes, "png");
        synchronized (store) {
            user.addProperty("icon", url);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", "0");
        answer.addProperty("retmsg", "");
        answer.addProperty("icon", url);
        return Reply.json(answer);
    }
}
