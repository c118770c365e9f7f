/*
 * Builds analytics events and hands them to Umeng's MobclickAgent, with the page as the event id
 * and type, name and params as attributes. All sending ends in the 4-argument sendClickEvent; the
 * other send methods forward to it, filling in the "click" or "page" type and "{}" params where
 * not given. Web and React Native pages report events as JSON, which sendFromJson unpacks. The
 * build and pack methods produce params JSON, writing every key through put so that a null value
 * becomes "".
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and page statistics. An event has a page, a type (click or page view), a name such as
 * "login#password#phonenum" and a JSON params string; it is handed to the analytics agent as an
 * event with the page as event id and type, name and params as attributes. The many method
 * names are the ones the screens call; the 4-argument ones take (page, type, name, params), the
 * 2-argument ones (page, name) with the default type and params. The pack and build methods make
 * the params JSON.
 */
public class AliDatasTatisticsUtil {

    /**
     * Log tag for params that are not JSON and for failed puts.
     */
    private static final String TAG = "AliDatasTatisticsUtil";

    // ---- event types ----
    public static final String doType = "click";
    /**
     * Every constant from here to LOGIN_PAGE equals doType, so passing any of them as the type
     * sends "click".
     */
    public static final String clickType = doType;
    public static final String defaultEventType = doType;
    public static final String EVENT_TYPE = doType;
    public static final String EVENT_CLICK = doType;
    public static final String CLICK_EVENT = doType;
    public static final String CATEGORY = doType;
    public static final String DEFAULT_CATEGORY = doType;
    public static final String LOGIN_PAGE = doType;
    /**
     * Type for page views. It is private, so outside callers reach it only through trackPage,
     * pageEvent and sendPageEventFromJsonWithFrom.
     */
    private static final String PAGE_TYPE = "page";

    // ---- default params ----
    public static final String defaultPara = "{}";
    /**
     * Every constant from here to LOGIN_EVENT equals defaultPara, the empty JSON object sent when
     * an event has no params.
     */
    public static final String defaultParams = defaultPara;
    public static final String EVENT_PARAM = defaultPara;
    public static final String EVENT_PARAMS = defaultPara;
    public static final String EVENT_ARGS = defaultPara;
    public static final String EVENT_EXTRA = defaultPara;
    public static final String EVENT_VALUE = defaultPara;
    public static final String EVENT_CATEGORY = defaultPara;
    public static final String DEFAULT_EXTRA = defaultPara;
    public static final String LABEL = defaultPara;
    public static final String LOGIN_EVENT = defaultPara;

    // ---- pages and event names ----
    public static final String PAY_SUCCESS = "paysuccess";
    /**
     * Each name in this group starts with its page id and adds "#"-separated parts, for example
     * page PAY_SUCCESS "paysuccess" with name "paysuccess#lookorder".
     */
    public static final String SEND_ORDER_EMAIL = "paysuccess#sendorderemail";
    public static final String LOOK_ORDER = "paysuccess#lookorder";
    public static final String HOW_TO_ACTIVATE = "paysuccess#howtoactivate";

    public static final String EVENT_GROUP = "group";
    public static final String EVENT_JOIN_GROUP = "group#join";
    public static final String EVENT_QUIT_GROUP = "group#quit";
    public static final String EVENT_MUTE_ON = "group#mute#on";
    public static final String EVENT_MUTE_OFF = "group#mute#off";
    public static final String EVENT_CHAT = "chat";
    public static final String EVENT_RECENT_TEAM_CLICK = "chat#recentteam";
    public static final String EVENT_SEND_P2P_MSG = "chat#send#p2p";
    public static final String EVENT_SEND_TEAM_MSG = "chat#send#team";
    public static final String PAGE_GROUP_LIST = "grouplist";
    public static final String EVENT_GROUP_ITEM_CLICK = "grouplist#item";

    public static final String AUTHCODE_LOGIN_PAGE = "login#authcode";
    public static final String PHONE_GET_AUTHCODE = "login#authcode#getauthcode";
    public static final String PHONE_CANT_RECEIVE_SMS = "login#authcode#noreceive";
    public static final String PHONE_LOGIN_BY_AUTHCODE = "login#authcode#login";
    public static final String PHONE_LOGIN_BY_PASSWORD = "login#authcode#password";
    public static final String SNS_GET_AUTHCODE = "login#sns#getauthcode";
    public static final String SNS_CANT_RECEIVE_SMS = "login#sns#noreceive";
    public static final String SNS_BIND_DONE = "login#sns#bind#done";

    public static final String REGISTER_PAGE = "register";
    public static final String REGISTER_PHONE_NEXT = "register#phone#next";
    public static final String REGISTER_GET_AUTHCODE = "register#getauthcode";
    public static final String REGISTER_CANT_RECEIVE_SMS = "register#noreceive";
    public static final String REGISTER_AUTHCODE_NEXT = "register#authcode#next";
    public static final String REGISTER_PASSWORD_NEXT = "register#password#next";

    /**
     * phoneLoginPage and trackLogin below hold the same page id, "login".
     */
    public static final String phoneLoginPage = "login";
    public static final String phoneLoginNext = "login#phonenum#next";
    public static final String phoneLoginAreaCode = "login#phonenum#areacode";
    public static final String phoneBindNext = "login#bindphonenum#next";

    public static final String trackLogin = "login";
    public static final String trackLoginPhoneNumNextLoginNext = "login#phonenum#next#login#next";
    public static final String trackLoginPhoneNumNextLoginNextDone = "login#phonenum#next#login#next#done";
    public static final String trackLoginPhoneNumNextLoginNextWeixin = "login#phonenum#next#login#next#weixin";
    public static final String trackLoginRegisterNextNextNextDone = "login#register#next#next#next#done";
    public static final String trackLoginRegisterNextNextNextWeixin = "login#register#next#next#next#weixin";
    public static final String trackLoginWeixinNextBindPhoneNumNext = "login#weixin#next#bindphonenum#next";
    public static final String trackLoginWeixinNextBindPhoneNumNextDone = "login#weixin#next#bindphonenum#next#done";

    public static final String MODULE_TRAFFIC = "traffic";
    public static final String TRAFFIC_HOME_VIEW = "traffic#home#view";
    public static final String TRAFFIC_HOME_SHOW = "traffic#home#show";

    public static final String trackCellular = "cellular";
    public static final String trackCellularCountryClick = "cellular#country#click";
    public static final String trackCellularSearchClick = "cellular#search#click";
    public static final String trackCellularBuy = "cellular#buy";
    public static final String trackCellularBuyLookNow = "cellular#buy#looknow";
    public static final String trackCellularInfo = "cellular#info";
    public static final String trackCellularInfo3GBillingRule = "cellular#info#3g#billingrule";
    public static final String trackCellularInfo4GBillingRule = "cellular#info#4g#billingrule";
    public static final String trackCellularInfo3GPackage = "cellular#info#3g#package";
    public static final String trackCellularInfoDayNumber = "cellular#info#daynumber";
    public static final String trackCellularInfoDirectionOrder = "cellular#info#directionorder";
    public static final String trackCellularInfoOrderCancel = "cellular#info#order#cancel";
    public static final String trackCellularInfoPayInternet = "cellular#info#pay#internet";
    public static final String dataCategory = "data";
    public static final String trackDataDirectionSelectionHot = "data#direction#selection#hot";

    public static final String trackDestination = "destination";
    public static final String trackDestinationGroupChatJoin = "destination#groupchat#join";

    public static final String trackRightVipBuy = "right#vip#buy";
    public static final String trackRightVipBuyUpgradeVip = "right#vip#buy#upgradevip";

    // ---- sending ----

    /**
     * Sends one event; null params count as the default.
     */
    public static void sendClickEvent(String page, String type, String name, String params) {
        // Null fields are replaced before sending. For example, sendClickEvent("login", null,
        // null, null) sends type "click", name "" and params "{}".
        Map<String, String> attributes = new HashMap<>();
        attributes.put("type", type == null ? doType : type);
        attributes.put("name", name == null ? "" : name);
        attributes.put("params", params == null ? defaultPara : params);
        // Without the application context the event is dropped, with nothing logged.
        Context context = SysApplication.getContextObject();
        if (context == null) {
            return;
        }
        // A null or empty page is reported under the event id "unknown".
        MobclickAgent.onEvent(context, TextUtils.isEmpty(page) ? "unknown" : page, attributes);
    }

    public static void sendClickEvent(String page, String type, String name, JSONObject params) {
        // Sends the object's toString; null params become "{}" in the String overload.
        sendClickEvent(page, type, name, params == null ? null : params.toString());
    }

    /**
     * This 4-argument alias, and the ones down to sendEvent, forward their arguments unchanged to
     * sendClickEvent.
     */
    public static void onEvent(String page, String type, String name, String params) {
        sendClickEvent(page, type, name, params);
    }

    public static void trackEvent(String page, String type, String name, String params) {
        sendClickEvent(page, type, name, params);
    }

    public static void trackControlEvent(String page, String type, String name, String params) {
        sendClickEvent(page, type, name, params);
    }

    public static void clickEvent(String page, String type, String name, String params) {
        sendClickEvent(page, type, name, params);
    }

    public static void onClickEvent(String page, String type, String name, String params) {
        sendClickEvent(page, type, name, params);
    }

    public static void sendEvent(String page, String type, String name, String params) {
        sendClickEvent(page, type, name, params);
    }

    /**
     * A click with the default params.
     */
    public static void sendDefaultClickEvent(String page, String name) {
        // Always type "click" with params "{}"; only page and name vary.
        sendClickEvent(page, doType, name, defaultPara);
    }

    /**
     * This 2-argument alias and the next two forward to sendDefaultClickEvent, so they send clicks
     * with "{}".
     */
    public static void onEvent(String page, String name) {
        sendDefaultClickEvent(page, name);
    }

    public static void trackEvent(String page, String name) {
        sendDefaultClickEvent(page, name);
    }

    public static void trackAction(String page, String name) {
        sendDefaultClickEvent(page, name);
    }

    /**
     * Type "click" with the caller's params, which are sent as given or replaced by "{}" when
     * null.
     */
    public static void sendClickEventWithTarget(String page, String name, String params) {
        sendClickEvent(page, doType, name, params);
    }

    /**
     * A page view with the default params.
     */
    public static void trackPage(String page, String name) {
        sendClickEvent(page, PAGE_TYPE, name, defaultPara);
    }

    /**
     * An event whose params also name the page the user came from.
     */
    public static void trackEventWithReferrer(String page, String type, String name, String params,
            String referrer) {
        // Params that are empty, null or not JSON start from an empty object. For example, params
        // {"a":1} with referrer "home" gives {"a":1,"referrer":"home"}, and a null referrer is
        // stored as "".
        JSONObject json = parse(params);
        put(json, "referrer", referrer);
        sendClickEvent(page, type, name, json.toString());
    }

    /**
     * A click reported by a web page: JSON {"page", "type", "name", "params"}; params may be a
     * JSON object or a string.
     */
    public static void clickEvent(String info) {
        // The JSON's own "type" wins; "click" is used only when the JSON has no type.
        sendFromJson(info, doType, false);
    }

    /**
     * A page view reported by a web page, JSON as in clickEvent.
     */
    public static void pageEvent(String info) {
        // Same unpacking as clickEvent, with "page" as the fallback type.
        sendFromJson(info, PAGE_TYPE, false);
    }

    /**
     * A click reported by a React Native page, JSON as in clickEvent.
     */
    public static void sendPageEventFromJson(String data) {
        sendFromJson(data, doType, false);
    }

    /**
     * A page view reported by a React Native page, JSON as in clickEvent; the params get the
     * previous screen as "from".
     */
    public static void sendPageEventFromJsonWithFrom(String data) {
        // The only JSON entry that adds "from"; the other three send the params as received.
        sendFromJson(data, PAGE_TYPE, true);
    }

    private static void sendFromJson(String data, String defaultType, boolean withFrom) {
        // Null, empty or invalid data gives an empty object, so page and name become "" and the
        // event goes out under "unknown".
        JSONObject json = parse(data);
        Object params = json.opt("params");
        // Params may arrive as a nested object or as a JSON string. For example,
        // {"page":"home","params":"{\"x\":1}"} gives params {"x":1}, while a string that is not
        // JSON becomes {}.
        JSONObject paramsJson = params instanceof JSONObject ? (JSONObject) params
                : parse(params == null ? null : params.toString());
        if (withFrom) {
            // Adds SysApplication.preActivityName as "from"; a null name is stored as "".
            put(paramsJson, "from", SysApplication.preActivityName);
        }
        // An explicit type is kept even against the caller's default, so {"type":"page"} passed to
        // clickEvent still sends a page view.
        sendClickEvent(json.optString("page"), json.optString("type", defaultType),
                json.optString("name"), paramsJson.toString());
    }

    // ---- params ----

    /**
     * {"column": column}
     */
    public static String buildColumnJson(String column) {
        // For example, buildColumnJson("hot") returns {"column":"hot"}, and null gives
        // {"column":""}.
        JSONObject json = new JSONObject();
        put(json, "column", column);
        return json.toString();
    }

    /**
     * This and the next three methods return exactly buildColumnJson(column).
     */
    public static String buildEventParams(String column) {
        return buildColumnJson(column);
    }

    public static String buildParams(String column) {
        return buildColumnJson(column);
    }

    public static String columnParams(String column) {
        return buildColumnJson(column);
    }

    public static String getColumnParams(String column) {
        return buildColumnJson(column);
    }

    /**
     * {"target": {"id": id, "type": type}, "index": index}
     */
    public static String buildTargetJson(String id, String type, String index) {
        // The index is stored as a string. For example, ("42", "product", "3") gives
        // {"target":{"id":"42","type":"product"},"index":"3"}.
        JSONObject json = new JSONObject();
        put(json, "target", target(id, type));
        put(json, "index", index);
        return json.toString();
    }

    /**
     * Returns exactly buildTargetJson(id, type, index).
     */
    public static String buildTargetPara(String id, String type, String index) {
        return buildTargetJson(id, type, index);
    }

    /**
     * {"target": {"id": id, "type": type}, "column": column, "index": index}
     */
    public static JSONObject buildTargetIndexJson(String id, String type, String column, String index) {
        // Unlike the other builders, this one returns the JSONObject itself, which suits the
        // JSONObject overload of sendClickEvent.
        JSONObject json = new JSONObject();
        put(json, "target", target(id, type));
        put(json, "column", column);
        put(json, "index", index);
        return json;
    }

    /**
     * {"context": {"page": context}, "target": {"id": id, "type": type}, "extension": extension}
     */
    public static String buildContextTargetExtensionJson(String context, String id, String type,
            String extension) {
        // The context value goes under context.page, not at the top level. For example, context
        // "home" gives {"context":{"page":"home"},...}.
        JSONObject json = new JSONObject();
        JSONObject contextJson = new JSONObject();
        put(contextJson, "page", context);
        put(json, "context", contextJson);
        put(json, "target", target(id, type));
        put(json, "extension", extension);
        return json.toString();
    }

    /**
     * A product: {"target": {"id": productId, "type": type}, "index": index,
     * "context": {"region": countryCode, "count": count}}
     */
    public static String packProductParams(String productId, String type, String index,
            String countryCode, String count) {
        // Region and count are strings and are stored as given inside the nested context object;
        // there is no top-level column.
        JSONObject json = new JSONObject();
        put(json, "target", target(productId, type));
        put(json, "index", index);
        JSONObject contextJson = new JSONObject();
        put(contextJson, "region", countryCode);
        put(contextJson, "count", count);
        put(json, "context", contextJson);
        return json.toString();
    }

    /**
     * The {"id","type"} object shared by every builder that has a target.
     */
    private static JSONObject target(String id, String type) {
        JSONObject json = new JSONObject();
        put(json, "id", id);
        put(json, "type", type);
        return json;
    }

    /**
     * Never returns null. Null, empty or malformed text gives a fresh empty object, and only the
     * malformed case is logged.
     */
    private static JSONObject parse(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                Log.e(TAG, "not JSON: " + text);
            }
        }
        return new JSONObject();
    }

    /**
     * A null value is stored as "" because JSONObject.put with null removes the key; this keeps
     * every documented key present. A failing put, such as a null key, is logged rather than
     * thrown.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            Log.e(TAG, "cannot put " + key);
        }
    }
}
