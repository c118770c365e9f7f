/*
 * Static helpers that build requests to the app's backend and send them through OkHttpUtils, all
 * as POSTs except one GET. The request methods return at once, and the answer arrives later on a
 * callback. A method usually fills a request bean and serializes it with Gson, or puts fields into
 * an org.json JSONObject. It then picks how to authenticate: HttpRequestUitls.withToken on the
 * URL, an explicit token or n_token query built from SysApplication's current user, or no
 * credential on the URL at all. Every request URL passes through HttpRequestUitls.main just before
 * sending, and string bodies use the application/json UTF-8 media type. Shared state lives outside
 * the class: the logged-in user in SysApplication, GlobalVariable.HTTP's baseUrl and nToken, and
 * stored preferences.
 */
package com.ellevan.jegotrip.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.AboardPushBean;
import com.ellevan.jegotrip.entity.BandCardHistoryReq;
import com.ellevan.jegotrip.entity.BankCardPayReq;
import com.ellevan.jegotrip.entity.BannerReq;
import com.ellevan.jegotrip.entity.BusinessConfigReq;
import com.ellevan.jegotrip.entity.CashDiscounts;
import com.ellevan.jegotrip.entity.CityPackageListReq;
import com.ellevan.jegotrip.entity.ContactsReq;
import com.ellevan.jegotrip.entity.CountryCodeReq;
import com.ellevan.jegotrip.entity.CouponReq;
import com.ellevan.jegotrip.entity.DetialReq;
import com.ellevan.jegotrip.entity.ExchangeCouponReq;
import com.ellevan.jegotrip.entity.GetDataVersionRequest;
import com.ellevan.jegotrip.entity.GetVisaUrlRequest;
import com.ellevan.jegotrip.entity.HandleInternationalEntity;
import com.ellevan.jegotrip.entity.HomePageFlowReq;
import com.ellevan.jegotrip.entity.HomePageFlowReqNew;
import com.ellevan.jegotrip.entity.MapEntityReq;
import com.ellevan.jegotrip.entity.NewConfigReq;
import com.ellevan.jegotrip.entity.OtherOrderDetailReq;
import com.ellevan.jegotrip.entity.OtherOrderReq;
import com.ellevan.jegotrip.entity.OtherOrdersReq;
import com.ellevan.jegotrip.entity.PackageDetailReq;
import com.ellevan.jegotrip.entity.PackageDetailResp;
import com.ellevan.jegotrip.entity.PayArgumentsReq;
import com.ellevan.jegotrip.entity.PaySucceedOrderReq;
import com.ellevan.jegotrip.entity.PhotoTranslateReq;
import com.ellevan.jegotrip.entity.PreOrderPayReq;
import com.ellevan.jegotrip.entity.RemoveEntity;
import com.ellevan.jegotrip.entity.SearchCouponsParams;
import com.ellevan.jegotrip.entity.SendOrderEmailReq;
import com.ellevan.jegotrip.entity.SendWechatRedPacNot;
import com.ellevan.jegotrip.entity.UrlShareCheckReq;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.ZeroConfirm;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.ActivateImg;
import com.ellevan.jegotrip.entity.OrderCancelEntity;
import com.ellevan.jegotrip.myaccount.model.OrderListReq;
import com.ellevan.jegotrip.myaccount.model.QueryLuckMoneyReq;
import com.ellevan.jegotrip.traffic.entity.FetchBannerParam;
import com.ellevan.jegotrip.traffic.entity.FetchFlowDestinationParam;
import com.ellevan.jegotrip.traffic.entity.FetchFlowsPageParam;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.translation.BaiduTranslateSendData;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DES;
import com.ellevan.jegotrip.util.DeviceUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.OKHttpsUtils;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftListReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.SetVoipReqEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static. Per-user data such as the current user and
 * token is read fresh from SysApplication on each call, so a login or logout takes effect on the
 * next request without any reset here.
 */
public class CmiLogic {

    /**
     * 本机通过设备安全验证后发出的应用内广播
     */
    public static final String ACTION_SECURITY_VERIFIED = "com.ellevan.jegotrip.SECURITY_VERIFIED";

    /**
     * Sends the device report to the fixed device sync endpoint, with the query that withToken
     * adds. The answer goes to a ReportDeviceInfoCallback that wraps the caller's callback rather
     * than to the caller directly. The URL and the full JSON body are logged through UIHelper.info
     * before sending, and the body includes the device identifiers set by the caller.
     */
    public static void reportDeviceInfoAndCheckUpgrade(GetDataVersionRequest request, IReportDeviceInfoCallback callback) {
        String url = HttpRequestUitls.withToken(JegoTripApi.deviceSyncUrl);
        // Gson writes the bean's fields under their Java field names. With its default settings,
        // null fields are left out entirely, so an unset value is absent from the body rather than
        // sent as JSON null.
        String params = (new Gson()).toJson(request);
        UIHelper.info("enter reportDeviceInfoAndCheckUpgrade");
        UIHelper.info("requestUrl=" + url);
        UIHelper.info("params=" + params);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(params).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new ReportDeviceInfoCallback(callback));
    }

    /**
     * Sends a QueryLuckMoneyReq that this method constructs but does not fill, so the body holds
     * only what that bean carries by default. The caller picks the endpoint, withToken adds the
     * token query, and context is not read.
     */
    public static void queryLuckMoney(Context context, String url, Callback callback) {
        QueryLuckMoneyReq req = new QueryLuckMoneyReq();
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends caller-built JSON text unchanged, with no token added to the URL. postJsonContent
     * behaves the same apart from an extra Context it does not read, while postJsonWithToken runs
     * the URL through withToken first.
     */
    public static void postJson(String url, String content, StringCallback callback) {
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Collects app version name and code, two device identifiers, model, OS release, install
     * channel, push device token and user id into one GetDataVersionRequest. It then hands that
     * bean to reportDeviceInfoAndCheckUpgrade with the default callback, so the caller gets no
     * result back.
     */
    public static void reportDeviceInfo(Context context) {
        try {
            GetDataVersionRequest request = new GetDataVersionRequest();
            request.setApp_version(UIHelper.getVersionName(context));
            request.setApp_version_code(UIHelper.getVersionCode(context));
            request.setDevice_id(DeviceUtil.getDeviceId(context));
            request.setImei(DeviceUtil.getPhoneDeviceId(context));
            request.setDevice_type(Build.MODEL);
            // os_type is the fixed string "0". os_version joins "android" and the release
            // directly; for example, release "9" gives "android9".
            request.setOs_type("0");
            request.setOs_version("android" + Build.VERSION.RELEASE);
            // The channel id comes from the application's manifest meta-data under the given key,
            // read through the helpdesk DeviceUtil rather than the util one imported above.
            request.setChannel_id(com.ellevan.jegotrip.helpdesk.HWXBusiness.DeviceUtil.getMetaData(context, "UMENG_CHANNEL"));
            request.setDevice_token(LocalSharedPrefsUtil.getDeviceToken(context));
            // getCurrentUserId is called without checking for a logged-in user, so whatever it
            // returns when logged out is sent as userId.
            request.setUserId(SysApplication.getInstance().getCurrentUserId());
            reportDeviceInfoAndCheckUpgrade(request, new ReportDeviceInfoDefaultCallback());
        } catch (Exception e) {
            // the report is best effort; failures are ignored
        }

    }

    public static void postJsonContent(Context context, String url, String content, StringCallback callback) {
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Requests the home page flow list for the store in Constants.STORE_NO, with country set to
     * the empty string so the key is present. The caller's URL is used without withToken, so any
     * credential must already be in it.
     */
    public static void fetchHomePageFlow(Context context, String url, StringCallback callback) {
        HomePageFlowReq req = new HomePageFlowReq();
        req.setCountry("");
        req.setStore_id(Constants.STORE_NO);
        String content = (new Gson()).toJson(req);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Asks for the order with the given number to be mailed to the given address. Both values go
     * in the body, and the token goes on the URL through withToken.
     */
    public static void sendOrderEmail(Context context, String orderNum, String email, String url, StringCallback callback) {
        SendOrderEmailReq req = new SendOrderEmailReq();
        req.setOrder_num(orderNum);
        req.setEmail(email);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Uses post() rather than postString(), so no JSON body or media type is set and only the URL
     * with its withToken query carries information. postEmptyWithToken differs by sending an empty
     * string body typed as JSON.
     */
    public static void postWithToken(Context context, String url, StringCallback callback) {
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.post().url(HttpRequestUitls.main(tokenUrl)).build().execute(callback);
    }

    /**
     * Carries the login token twice: in the JSON body under "token", and on the URL through
     * withToken. With no user logged in, the body token is the empty string rather than null, so
     * the "token" key is still present.
     */
    public static void tripOrderDetail(Context context, String orderNo, StringCallback callback) {
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }

        String url = JegoTripApi.tripOrderDetailUrl;
        String tokenUrl = HttpRequestUitls.withToken(url);
        JSONObject object = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key instead of storing null, so a null
            // orderNo leaves "order_no" out of the body entirely.
            object.put("order_no", orderNo);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the URL is logged here, not the body that carries the token.
        UIHelper.info("tripOrderDetail url = " + tokenUrl);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Submits a task by id with taskValue and desc as empty strings and sync fixed to "1". The
     * caller chooses the endpoint, and the token is added with withToken.
     */
    public static void submitTask(String url, String taskId, Callback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("taskId", taskId);
            object.put("taskValue", "");
            object.put("sync", "1");
            object.put("desc", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Unlike the other bean-based senders, the body comes from BusinessConfigReq.toString() rather
     * than Gson, so the JSON text is exactly what that class's toString produces.
     */
    public static void fetchBusinessConfig(Context context, String type, String url, StringCallback callback) {
        BusinessConfigReq req = new BusinessConfigReq();
        req.setType(type);
        String content = req.toString();
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Requests the config at version 1 with n_token set to the empty string inside the body. The
     * credential that reaches the server comes from the withToken query on the URL.
     */
    public static void fetchNewConfig(Context context, String url, StringCallback callback) {
        NewConfigReq req = new NewConfigReq();
        req.setN_token("");
        req.setVersion(1);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Confirms an order by its number. order_num is the only field this method sets on the
     * ZeroConfirm bean before serializing it.
     */
    public static void confirmZeroOrder(String url, String orderNum, StringCallback callback) {
        ZeroConfirm confirm = new ZeroConfirm();
        confirm.setOrder_num(orderNum);
        String content = (new Gson()).toJson(confirm);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends one operation type to the caller-chosen endpoint. The method neither checks nor
     * interprets operType; the string is passed through as given.
     */
    public static void handleInternational(Context context, String operType, String url, StringCallback callback) {
        HandleInternationalEntity entity = new HandleInternationalEntity();
        entity.setOperType(operType);
        String content = (new Gson()).toJson(entity);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Builds the endpoint from GlobalVariable.HTTP.baseUrl instead of taking it from the caller.
     * It sends the literal "{}", so the server receives an empty JSON object rather than an empty
     * body.
     */
    public static void checkRoamStatus(Context context, StringCallback callback) {
        String tokenUrl = HttpRequestUitls.withToken(GlobalVariable.HTTP.baseUrl + "api/service/ircn/v1/checkIRCNStat");
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content("{}").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Removes a receipt by number. The caller's URL is sent without withToken, so any credential
     * must already be part of it.
     */
    public static void removeReceipt(String url, String receiptNo, StringCallback callback) {
        RemoveEntity entity = new RemoveEntity();
        entity.setReceipt_no(receiptNo);
        String content = (new Gson()).toJson(entity);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Lets the request bean build both the body (from param) and the URL, then adds the token
     * query. fetchPackageDetail follows the same pattern but takes no extra parameter for the
     * body.
     */
    public static void fetchCityPackageList(CityPackageListReq req, String param, StringCallback callback) {
        String content = req.buildContent(param);
        String url = req.buildUrl();
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Looks up a paid order by number and platform type; both are strings copied into
     * PaySucceedOrderReq.
     */
    public static void fetchPaySucceedOrder(Context context, String orderNum, String platformType, String url, StringCallback callback) {
        PaySucceedOrderReq req = new PaySucceedOrderReq();
        req.setOrder_num(orderNum);
        req.setPlatform_type(platformType);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends a notice for the shared activity with the given id to the caller's endpoint, with the
     * withToken query added.
     */
    public static void sendWechatRedPacketNotice(String url, String shareActivityInfoId, StringCallback callback) {
        SendWechatRedPacNot notice = new SendWechatRedPacNot();
        notice.setShareActivityInfoId(shareActivityInfoId);
        String content = (new Gson()).toJson(notice);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Pages through orders newest first, using is_asc false and sort field "transactionTime". Page
     * number and size stay strings as the bean takes them, and no token is added to the URL.
     */
    public static void fetchOtherOrder(String url, String pageNumber, String pageSize, StringCallback callback) {
        OtherOrderReq req = new OtherOrderReq();
        req.setPage_number(pageNumber);
        req.setPage_size(pageSize);
        req.setIs_asc(false);
        req.setSort_filed("transactionTime");
        String content = (new Gson()).toJson(req);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The chat room calls (join, leave, query, members, room lists, update, joined rooms) post to
     * JegoTripApi endpoints with no token or n_token query. They identify the user only through
     * the accid and room ids in the body.
     */
    public static void joinChatRoom(String accid, String roomId, Callback callback) {
        String url = JegoTripApi.imChatroomJoinUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("accid", accid);
            object.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("joinChatRoom requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Body and URL both come from the request bean, and the answer reaches only the callback.
     */
    public static void fetchPackageDetail(PackageDetailReq req, PackageDetailResp resp, StringCallback callback) {
        String content = req.buildContent();
        String url = req.buildUrl();
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends the token both in the body and on the URL. The start and end times are fixed constants
     * spanning far more than any realistic order history, so the caller controls only paging and
     * sort type.
     */
    public static void fetchOtherOrders(Context context, String token, String url, String pageNum, String pageSize, String sortType, StringCallback callback) {
        OtherOrdersReq req = new OtherOrdersReq();
        req.setPage_num(pageNum);
        req.setPage_size(pageSize);
        req.setSort_type(sortType);
        req.setToken(token);
        req.setStart_time("2000-11-14 12:00:00");
        req.setEnd_time("2999-12-15 12:00:00");
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Same request as requestWithToken: an empty string body typed as JSON, with the withToken
     * query added.
     */
    public static void postEmptyWithToken(String url, StringCallback callback) {
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Mirror of joinChatRoom against the leave endpoint, with the same accid and roomId body and
     * no URL credential.
     */
    public static void leaveChatRoom(String accid, String roomId, Callback callback) {
        String url = JegoTripApi.imChatroomLeaveUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("accid", accid);
            object.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("leaveChatRoom requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Chooses the credential by token content, not by user presence: a logged-in user whose token
     * is null or empty is sent with n_token like a guest. source "3" and synDynamic "0" are fixed.
     * The caller's tag is attached to the request, and OkHttpUtils can cancel requests by that
     * tag.
     */
    public static void setPraiseEvaluateComment(String tag, String commentId, String type, StringCallback callback) {
        String token = "";
        String accountId = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
            accountId = user.getAccountid();
        }

        String url;
        if (TextUtils.isEmpty(token)) {
            url = JegoTripApi.commentPraiseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        } else {
            url = JegoTripApi.commentPraiseUrl + "?token=" + token + "&lang=zh_cn";
        }

        JSONObject object = new JSONObject();
        UIHelper.info(commentId + " setPraiseEvaluateComment url : " + JegoTripApi.commentPraiseUrl);

        try {
            object.put("commentId", commentId);
            object.put("type", type);
            object.put("source", "3");
            object.put("synDynamic", "0");
        } catch (JSONException e) {
            UIHelper.info("setPraiseEvaluateComment exception : " + e);
        } finally {
            UIHelper.info("setPraiseEvaluateComment jsonObject : " + object.toString());
            OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).tag(tag).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
        }

    }

    /**
     * Same as fetchHomePageFlow but with HomePageFlowReqNew, which also sends muti_country as the
     * empty string.
     */
    public static void fetchHomePageFlowNew(Context context, String url, StringCallback callback) {
        HomePageFlowReqNew req = new HomePageFlowReqNew();
        req.setCountry("");
        req.setMuti_country("");
        req.setStore_id(Constants.STORE_NO);
        String content = (new Gson()).toJson(req);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * type is an int here, so Gson writes it as a JSON number, not a string.
     */
    public static void fetchPayArguments(Context context, String orderNum, int type, String url, StringCallback callback) {
        PayArgumentsReq req = new PayArgumentsReq();
        req.setOrder_num(orderNum);
        req.setType(type);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Form POST with no parameters and no token added; the caller's URL must already carry
     * whatever the endpoint needs.
     */
    public static void postUrl(Context context, String url, StringCallback callback) {
        OkHttpUtils.post().url(HttpRequestUitls.main(url)).build().execute(callback);
    }

    /**
     * Every banner field is a fixed string: version "1", app_type "0", srceensize "hdpi", pagetype
     * "1". Only the endpoint and callback vary between calls.
     */
    public static void fetchBanner(Context context, String url, StringCallback callback) {
        BannerReq req = new BannerReq();
        req.setVersion("1");
        req.setApp_type("0");
        req.setSrceensize("hdpi");
        req.setPagetype("1");
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Checks user presence, not token content. A logged-in user whose token is null gets
     * "?token=null", because string concatenation writes null as "null". A guest gets the n_token
     * query, and both forms end with lang=zh_cn.
     */
    public static void getVisaUrl(String countryId, String destinationId, String type, StringCallback callback) {
        String url = JegoTripApi.getVisaByCountryIdUrl;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = url + "?token=" + token + "&lang=zh_cn";
        } else {
            url = url + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        GetVisaUrlRequest request = new GetVisaUrlRequest();
        request.setCountryId(countryId);
        request.setDestinationId(destinationId);
        request.setType(type);
        String content = (new Gson()).toJson(request);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Empty JSON-typed body with the withToken query; this builds the same request as
     * postEmptyWithToken.
     */
    public static void requestWithToken(String url, StringCallback callback) {
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * 开启("2")或关闭("1")来电和短信转接
     */
    public static void setCsForward(String csForward, StringCallback callback) {
        // The flag is written to cs_forward on SetVoipReqEntity. The endpoint is fixed to
        // JegoTripApi.setVoipServiceUrl, and the token is added with withToken.
        SetVoipReqEntity entity = new SetVoipReqEntity();
        entity.setCs_forward(csForward);
        String content = (new Gson()).toJson(entity);
        String tokenUrl = HttpRequestUitls.withToken(JegoTripApi.setVoipServiceUrl);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * 本机通过了设备安全验证: 通知应用内关心此状态的页面
     */
    public static void notifySecurityVerified(Context context) {
        // LocalBroadcastManager delivers only inside this process, to receivers registered with
        // the same manager for ACTION_SECURITY_VERIFIED; receivers registered through
        // Context.registerReceiver do not get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SECURITY_VERIFIED));
    }

    /**
     * Sends the list type in LeftListReqEntity to the caller's URL without adding a token.
     */
    public static void fetchLeftList(String url, String type, StringCallback callback) {
        LeftListReqEntity entity = new LeftListReqEntity();
        entity.setType(type);
        String content = (new Gson()).toJson(entity);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Always asks for the first page of four items. pageNum and pageSize go as JSON numbers, while
     * itemType "5" and recommendType "6" go as strings; only itemId and version come from the
     * caller.
     */
    public static void getRecommendGoodsList(String itemId, String version, Callback callback) {
        String url = JegoTripApi.getGoodsRecommendUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("pageNum", 1);
            object.put("pageSize", 4);
            object.put("itemId", itemId);
            object.put("itemType", "5");
            object.put("recommendType", "6");
            object.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("getRecommandGoodsList requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Pays an order with the given payment id; both ids are copied into BankCardPayReq, and the
     * token is added to the URL.
     */
    public static void bankCardPay(Context context, String umPayId, String orderNo, String url, StringCallback callback) {
        BankCardPayReq req = new BankCardPayReq();
        req.setUmPayId(umPayId);
        req.setOrderNo(orderNo);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends the order number with the caller-supplied token in the body, and adds the withToken
     * query to the URL as well.
     */
    public static void otherOrderDetail(Context context, String token, String url, String orderNo, StringCallback callback) {
        OtherOrderDetailReq req = new OtherOrderDetailReq();
        req.setOrder_no(orderNo);
        req.setToken(token);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Caller-built JSON text sent unchanged, with the withToken query added to the URL.
     */
    public static void postJsonWithToken(String url, String content, StringCallback callback) {
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Requests a product with platform_type "0", the given country code and the app's store.
     * fetchPlatformProductDetail sends platform_type "1" and leaves country_code unset.
     */
    @SuppressLint({"LongLogTag"})
    public static void fetchProductDetail(Context context, String url, String countryCode, String productId, StringCallback callback) {
        DetialReq req = new DetialReq();
        req.setPlatform_type("0");
        req.setProduct_id(productId);
        req.setCountry_code(countryCode);
        req.setStore_id(Constants.STORE_NO);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends ip as the empty string, so the key is present in the body.
     */
    public static void fetchCountryCode(String url, StringCallback callback) {
        CountryCodeReq req = new CountryCodeReq();
        req.setIp("");
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Takes the token from SysApplication.getmToken() with no guest branch, so the URL carries
     * whatever that returns. Only the base URL without the token is logged.
     */
    public static void getPersonalPhotosDetails(String id, StringCallback callback) {
        String url = JegoTripApi.getEvaluateDetailsUrl + "?token=" + SysApplication.getInstance().getmToken() + "&lang=zh_cn";
        JSONObject object = new JSONObject();
        UIHelper.info(" getPersonalPhotosDetails url : " + JegoTripApi.getEvaluateDetailsUrl);

        try {
            object.put("id", id);
        } catch (JSONException e) {
            UIHelper.info("getPersonalPhotosDetails exception : " + e);
        } finally {
            UIHelper.info("getPersonalPhotosDetails url : " + JegoTripApi.getEvaluateDetailsUrl);
            UIHelper.info("getPersonalPhotosDetails jsonObject : " + object.toString());
            OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
        }

    }

    /**
     * Sends an unfilled BandCardHistoryReq, so the body is whatever that bean serializes to by
     * default.
     */
    public static void fetchBankCardHistory(Context context, String url, StringCallback callback) {
        BandCardHistoryReq req = new BandCardHistoryReq();
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Writes the token into the URL by hand and then also runs that URL through withToken, so the
     * final query depends on how withToken handles a URL that already has parameters. The caller's
     * tag is attached for cancellation.
     */
    public static void getUserInformation(String tag, String userId, StringCallback callback) {
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }

        String url = JegoTripApi.getUserByIdUrl + "?token=" + token + "&lang=zh_cn";
        JSONObject object = new JSONObject();

        try {
            object.put("userId", userId);
        } catch (JSONException e) {
            UIHelper.info("getUserInformation exception : " + e);
        } finally {
            UIHelper.info("getUserInformation url : " + JegoTripApi.getUserByIdUrl);
            UIHelper.info("getUserInformation jsonObject : " + object.toString());
            String tokenUrl = HttpRequestUitls.withToken(url);
            OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(tag).build().execute(callback);
        }

    }

    /**
     * Reports a move between domestic and abroad only for a logged-in user, and only when the
     * stored current country code is non-empty and differs from the last stored one; otherwise
     * nothing is sent. Each code maps to 境内 (domestic) when it equals "+86" and to 境外 (abroad)
     * otherwise. For example, current "+81" with last "+86" gives new 境外 and old 境内.
     */
    public static void updateAboardPush() {
        String url = JegoTripApi.aboardPushUrl;
        AboardPushBean bean = new AboardPushBean();
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            String countryCode = LocalSharedPrefsUtil.getCountryCode(SysApplication.getContextObject());
            String lastCountryCode = LocalSharedPrefsUtil.getLastCountryCode();
            // Calling equals on countryCode, after isEmpty has ruled out null, keeps a null
            // lastCountryCode from throwing. A null last code counts as different and maps to 境外,
            // and current "+81" with last "+1" still sends, with both addresses 境外.
            if (!TextUtils.isEmpty(countryCode) && !countryCode.equals(lastCountryCode)) {
                bean.setUser_id(user.getAccountid());
                bean.setDevice_id(DeviceUtil.getDeviceId(SysApplication.getContextObject()));
                if ("+86".equals(countryCode)) {
                    bean.setNew_address("境内");
                } else {
                    bean.setNew_address("境外");
                }

                if ("+86".equals(lastCountryCode)) {
                    bean.setOld_address("境内");
                } else {
                    bean.setOld_address("境外");
                }

                String content = (new Gson()).toJson(bean);
                UIHelper.info("updateAboardPush request json:" + content);
                // The answer goes to UpdateAboardPushCallback; this method does not store the new
                // country code itself.
                OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new UpdateAboardPushCallback());
            }
        }

    }

    /**
     * Sends only order_num in OrderCancelEntity. Posting the refresh event is left to the caller
     * through onOrderCancelled.
     */
    public static void cancelOrder(Context context, String url, String orderNum, StringCallback callback) {
        OrderCancelEntity entity = new OrderCancelEntity();
        entity.setOrder_num(orderNum);
        String content = (new Gson()).toJson(entity);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * An order was cancelled: the order lists refresh.
     */
    public static void onOrderCancelled() {
        // The event is an empty OrderCancelEntity with no order number. Subscribers on the default
        // EventBus for that type receive it, so they cannot tell which order changed.
        EventBus.getDefault().post(new OrderCancelEntity());
    }

    /**
     * Removes a finished third-party order from the user's list.
     */
    public static void removeOtherOrder(String orderNum, String url, StringCallback callback) {
        // Uses the same OrderCancelEntity body shape as cancelOrder; only the caller's URL decides
        // that this removes the order instead of cancelling it.
        OrderCancelEntity entity = new OrderCancelEntity();
        entity.setOrder_num(orderNum);
        String content = (new Gson()).toJson(entity);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Result of a request handed on as it came: the answer's code (-1 when the request failed)
     * and the answer's text, or null on failure.
     */
    public interface AsyncCallBack {
        void onCallBack(int respCode, Object result);
    }

    /**
     * A product's current detail ({code, body:{product_name, price, activityId, ...}}), as text.
     */
    public static void getProductDetail(Context context, String productId, final AsyncCallBack callBack) {
        // Wraps the raw callback so callers receive only a parsed code plus the response text. The
        // body is a single product_id sent to JegoTripApi.getMainProductUrl with the withToken
        // query.
        JSONObject object = new JSONObject();
        try {
            object.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tokenUrl = HttpRequestUitls.withToken(JegoTripApi.getMainProductUrl);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reports -1 and null, the same as an answer that cannot be
                // parsed.
                callBack.onCallBack(-1, null);
            }

            @Override
            public void onResponse(String response, int id) {
                int code;
                try {
                    // optString returns a numeric or string code as text, so {"code":0} and
                    // {"code":"0"} both parse to 0. A missing code gives "", which makes parseInt
                    // throw, and that case lands in this catch just like non-JSON text does.
                    code = Integer.parseInt(new JSONObject(response).optString("code"));
                } catch (Exception e) {
                    callBack.onCallBack(-1, null);
                    return;
                }
                // Only a zero code passes the response text on. Any other code comes with null;
                // for example, {"code":"5",...} produces onCallBack(5, null).
                callBack.onCallBack(code, code == 0 ? response : null);
            }
        });
    }

    /**
     * Picks token or n_token by user presence and sends an empty JSON-typed body. The logged value
     * is the base URL, which has no token query.
     */
    public static void fetchPromptContent(Callback callback) {
        String baseUrl = JegoTripApi.promptContentUrl;
        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        UIHelper.info("requestUrl=" + baseUrl);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Identifies a logged-in user by uid with type "1", and a guest by the phone device id with
     * type "0". destinationId "0" and osType "1" are fixed, and lon and lat are SysApplication's
     * current coordinates. The credential query is chosen by user presence.
     */
    public static void guessYouLike(Context context, String pageNum, String pageSize, String dataSource, StringCallback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/destination/v1/recommend/guessYouLike";
        String id;
        String type;
        String token;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            User user = SysApplication.getInstance().getCurrentUser();
            token = user.getToken();
            id = user.getUid();
            url = url + "?token=" + token + "&lang=zh_cn";
            type = "1";
        } else {
            id = DeviceUtil.getPhoneDeviceId(context);
            url = url + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
            type = "0";
        }

        JSONObject object = new JSONObject();

        try {
            object.put("id", id);
            object.put("type", type);
            object.put("dataSource", dataSource);
            object.put("destinationId", "0");
            object.put("lon", SysApplication.getInstance().getCurrentLongitude());
            object.put("lat", SysApplication.getInstance().getCurrentLatitude());
            object.put("osVersion", DeviceUtil.getSystemVersion());
            object.put("osType", "1");
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("queryJourneyRecoInfor guessYouLike request " + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Asks in a single request for up to 999 orders with status 1, starting at 1, channel 7 and
     * platform "0". No paging is done here, and no token is added to the caller's URL.
     */
    public static void fetchOrderList(Context context, String url, Callback callback) {
        OrderListReq req = new OrderListReq();
        req.setOrder_status(1);
        req.setStart(1);
        req.setLimit(999);
        req.setChannelId(7);
        req.setPlatform_type("0");
        String content = (new Gson()).toJson(req);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Queries one room by id on the chat room endpoint, with no credential on the URL.
     */
    public static void queryChatRoomInfo(String roomId, Callback callback) {
        String url = JegoTripApi.imChatroomQueryUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("queryChatRoomInfo requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Form POST with no body to the IP endpoint under baseUrl. The answer goes to MyIpCallback
     * rather than to the caller; queryMyIp is the variant that returns the answer to a caller
     * callback.
     */
    public static void fetchMyIp(Context context) {
        String url = GlobalVariable.HTTP.baseUrl + "api/ips/v1/myIP";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = url + "?token=" + token + "&lang=zh_cn";
        } else {
            url = url + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        OkHttpUtils.post().url(HttpRequestUitls.main(url)).build().execute(new MyIpCallback());
    }

    /**
     * The int version is serialized as a JSON number; the caller's URL is sent without withToken.
     */
    public static void fetchActivateImg(Context context, int version, String url, Callback callback) {
        ActivateImg img = new ActivateImg();
        img.setVersion(version);
        String content = (new Gson()).toJson(img);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Requests an image code for a phone number. The country code passes through
     * UIHelper.removePlusWord before being stored, and the URL carries no token.
     */
    public static void getImgCode(String countryCode, String mobile, Callback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/user/v1/getImgCode";
        JSONObject object = new JSONObject();

        try {
            object.put("country_code", UIHelper.removePlusWord(countryCode));
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends buyer, owner, recommender and order id to the fixed endpoint. The URL gets no token
     * query and the whole body is logged.
     */
    public static void uploadRecommender(String buyer, String owner, String recommender, String orderId, StringCallback callback) {
        JSONObject object = new JSONObject();

        try {
            object.put("buyer", buyer);
            object.put("owner", owner);
            object.put("recommender", recommender);
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("upLoadRecoomender req: " + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(JegoTripApi.uploadRecommenderUrl)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Picks token or n_token by token content, like setPraiseEvaluateComment. otherUserId is the
     * current account id, or "" for a guest, and contentType is fixed at 2. pageNum and pageSize
     * go as JSON numbers, and the tag allows cancellation.
     */
    public static void getUserEvaluate(String tag, String userId, int pageNum, int pageSize, StringCallback callback) {
        String token = "";
        String accountId = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
            accountId = user.getAccountid();
        }

        String url;
        if (TextUtils.isEmpty(token)) {
            url = JegoTripApi.getUserEvaluateUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        } else {
            url = JegoTripApi.getUserEvaluateUrl + "?token=" + token + "&lang=zh_cn";
        }

        JSONObject object = new JSONObject();
        UIHelper.info(userId + " getUserEvaluate url : " + Integer.getInteger(userId));

        try {
            object.put("userId", userId);
            object.put("otherUserId", accountId);
            object.put("pageNum", pageNum);
            object.put("contentType", 2);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            UIHelper.info("getUserEvaluate exception : " + e);
        } finally {
            UIHelper.info("getUserEvaluate url : " + JegoTripApi.getUserEvaluateUrl);
            UIHelper.info("getUserEvaluate jsonObject : " + object.toString());
            OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).tag(tag).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
        }

    }

    /**
     * Sends product and activity ids in CashDiscounts to the caller's URL with withToken, and logs
     * the body.
     */
    public static void queryCashDiscounts(String url, String activityId, String produceId, StringCallback callback) {
        CashDiscounts discounts = new CashDiscounts();
        discounts.setProduceId(produceId);
        discounts.setActivityId(activityId);
        String content = (new Gson()).toJson(discounts);
        String tokenUrl = HttpRequestUitls.withToken(url);
        UIHelper.info("queryCashDiscounts request: " + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends the product id under the key "produceId", the same spelling the CashDiscounts setters
     * use. No token is added to the caller's URL.
     */
    public static void queryPayorderCash(String url, String salesProductType, String productId, StringCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("produceId", productId);
            object.put("salesProductType", salesProductType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UIHelper.info("queryPayorderCash request: " + object);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The page size is fixed at 10 and the page number comes from the caller. The token goes both
     * in the body and on the URL through withToken.
     */
    public static void fetchCoupons(Context context, String token, String isValid, int page, String url, String couponType, Callback callback) {
        CouponReq req = new CouponReq();
        req.setToken(token);
        req.setIsValid(isValid);
        req.setPage(page);
        req.setPageSize(10);
        req.setCouponType(couponType);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Adds the token to the body only when a user is logged in, so a guest's body has no token
     * key. Nothing is added to the URL.
     */
    public static void getCoupon(String couponId, String merchantStoreId, Callback callback) {
        String url = JegoTripApi.getCouponUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("couponId", couponId);
            object.put("merchantStoreId", merchantStoreId);
            if (SysApplication.getInstance().getCurrentUser() != null) {
                object.put("token", SysApplication.getInstance().getCurrentUser().getToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("getCoupon requestUrl=" + url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Platform variant of fetchProductDetail: platform_type "1" with no country code.
     */
    @SuppressLint({"LongLogTag"})
    public static void fetchPlatformProductDetail(Context context, String url, String productId, StringCallback callback) {
        DetialReq req = new DetialReq();
        req.setPlatform_type("1");
        req.setProduct_id(productId);
        req.setStore_id(Constants.STORE_NO);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends the purchased item's id and type to the fixed article endpoint with no URL credential.
     */
    public static void getRecommendArticleList(String buyItemId, String buyItemType, Callback callback) {
        String url = JegoTripApi.recommendArticleUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("buyItemId", buyItemId);
            object.put("buyItemType", buyItemType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("getRecommandArticleList requestUrl=" + url);
        UIHelper.info("json=" + object);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The page size is fixed at 10; language, scene and store id come from the caller. The token
     * reaches the server only through withToken on the fixed endpoint.
     */
    public static void fetchUserCouponList(Context context, String token, String language, int page, String scene, String storeId, StringCallback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserCouponList";
        JSONObject object = new JSONObject();
        try {
            object.put("lang", language);
            object.put("pageNum", page);
            object.put("pageSize", 10);
            object.put("scene", scene);
            object.put("storeId", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Redeems a coupon on the fixed baseUrl endpoint; the four string fields come from the caller
     * and the token is added with withToken.
     */
    public static void redeemCoupon(Context context, String couponId, String couponIdentifier, String storeId, String scene, Callback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/redeemCoupon";
        JSONObject object = new JSONObject();
        try {
            object.put("couponId", couponId);
            object.put("couponIdentifier", couponIdentifier);
            object.put("storeId", storeId);
            object.put("scene", scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The only call in this class that sets its own timeouts: 30000 ms each for connect, read and
     * write. The body holds just the coupon id and identifier, with the token added to the URL.
     */
    public static void exchangeCoupon(Context context, String userToken, String couponId, String couponIdentifier, String url, Callback callback) {
        ExchangeCouponReq req = new ExchangeCouponReq();
        req.setCouponId(couponId);
        req.setCouponIdentifier(couponIdentifier);
        String content = (new Gson()).toJson(req);
        Log.debug("toExchangeCoupon", content);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L).execute(callback);
    }

    /**
     * The token goes in the body next to the order number and also on the URL through withToken.
     * The log line uses an empty tag.
     */
    public static void preOrderToPay(Context context, String token, String url, String orderNo, StringCallback callback) {
        PreOrderPayReq req = new PreOrderPayReq();
        req.setOrder_no(orderNo);
        req.setToken(token);
        String content = (new Gson()).toJson(req);
        android.util.Log.i("", " ==PayTripOrderActivity=preOrderToPay=获取支付前的参数= url ==" + url);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Fixed first page: pageNum 1 and pageSize 10.
     */
    public static void queryFirstChatRoomMembers(String roomId, Callback callback) {
        queryChatRoomMembers(roomId, 1, 10, callback);
    }

    /**
     * Sends the five string fields of MapEntityReq to the caller's URL without adding a token.
     */
    public static void fetchMapEntity(String url, String appVer, String code, String companyName, String passCode, String uid, StringCallback callback) {
        MapEntityReq req = new MapEntityReq();
        req.setAppVer(appVer);
        req.setCode(code);
        req.setCompanyName(companyName);
        req.setPassCode(passCode);
        req.setUid(uid);
        String content = (new Gson()).toJson(req);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Uses lang=zh-cn with a hyphen, as getAppToken and queryLevelMobile do, while the other
     * hand-built queries here use zh_cn. main is applied before logging, but only baseUrl is
     * logged.
     */
    public static void getPayChannel(Callback callback) {
        String baseUrl = JegoTripApi.getPayChannelUrl;
        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh-cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh-cn";
        }

        url = HttpRequestUitls.main(url);
        UIHelper.info("requestUrl=" + baseUrl);
        OkHttpUtils.postString().url(url).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends device_flag "android" with a token or n_token query chosen by user presence.
     */
    public static void fetchDeviceFlagInfo(Callback callback) {
        String baseUrl = JegoTripApi.deviceFlagUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("device_flag", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Takes the token from getmToken() without a guest branch. Content, image URL and coordinates
     * are all sent as strings.
     */
    public static void sendPersonalPhotos(String content, String imgUrl, String longitude, String latitude, StringCallback callback) {
        String url = JegoTripApi.addEvaluateUrl + "?token=" + SysApplication.getInstance().getmToken() + "&lang=zh_cn";
        JSONObject object = new JSONObject();
        UIHelper.info(" sendPersonalPhotos url : " + JegoTripApi.addEvaluateUrl);

        try {
            object.put("content", content);
            object.put("imgUrl", imgUrl);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
        } catch (JSONException e) {
            UIHelper.info("sendPersonalPhotos exception : " + e);
        } finally {
            UIHelper.info("sendPersonalPhotos url : " + JegoTripApi.addEvaluateUrl);
            UIHelper.info("sendPersonalPhotos jsonObject : " + object.toString());
            OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
        }

    }

    /**
     * Sets channelId "2" and the DeviceUtil device id. For a logged-in user, mobile is set only
     * when non-empty; otherwise the bean keeps whatever it already holds. A guest gets an explicit
     * empty string.
     */
    public static void translate(Context context, String query, String from, String to, String inputSource, String url, StringCallback callback) {
        BaiduTranslateSendData data = new BaiduTranslateSendData();
        data.setQuery(query);
        data.setFrom(from);
        data.setTo(to);
        data.setDeviceId(DeviceUtil.getDeviceId(context));
        data.setInputSource(inputSource);
        data.setChannelId("2");
        if (SysApplication.getInstance().getCurrentUser() != null) {
            User user = SysApplication.getInstance().getCurrentUser();
            if (!TextUtils.isEmpty(user.getMobile())) {
                data.setMobile(user.getMobile());
            }
        } else {
            data.setMobile("");
        }

        String tokenUrl = HttpRequestUitls.withToken(url);
        String content = (new Gson()).toJson(data);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Goes through OKHttpsUtils rather than OkHttpUtils, passing two empty strings and a
     * SignProtocolCallback. The URL is the fixed alternate protocol endpoint after main.
     */
    public static void fetchSignProtocol() {
        String url = HttpRequestUitls.main(JegoTripApi.signProtocolAltUrl);
        OKHttpsUtils.postString(url, "", "", new SignProtocolCallback());
    }

    /**
     * Sends one country code to the fixed speed limit endpoint with no URL credential.
     */
    public static void getRoamSpeedLimitList(String countryCode, Callback callback) {
        String url = JegoTripApi.roamSpeedLimitUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("countryCode", countryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("getRoamSpeedLimitList requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Picks token or n_token by user presence, with lang=zh-cn, and applies main before sending.
     */
    public static void getAppToken(String mobile, String provinceName, Callback callback) {
        String baseUrl = JegoTripApi.getAppTokenUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("mobile", mobile);
            object.put("provinceName", provinceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh-cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh-cn";
        }

        url = HttpRequestUitls.main(url);
        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + object);
        OkHttpUtils.postString().url(url).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * strategyId is set by direct field access while the other fields use setters. The endpoint is
     * fixed to getUseCashCouponsUrl with the withToken query.
     */
    public static void queryCashDiscountsWithStrategyId(String buyer, String strategyId, String activityId, String produceId, StringCallback callback) {
        CashDiscounts discounts = new CashDiscounts();
        discounts.setProduceId(produceId);
        discounts.setActivityId(activityId);
        discounts.strategyId = strategyId;
        discounts.setBuyer(buyer);
        String content = (new Gson()).toJson(discounts);
        String tokenUrl = HttpRequestUitls.withToken(JegoTripApi.getUseCashCouponsUrl);
        UIHelper.info("queryCashDiscountsWithStrategyId request: " + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Picks token or n_token by token content, then sends userId and month, tagged so the caller
     * can cancel the request.
     */
    public static void getPersonalPhotosByUserId(String tag, String userId, String month, StringCallback callback) {
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }

        String url;
        if (TextUtils.isEmpty(token)) {
            url = JegoTripApi.getEvaluateByUserIdUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        } else {
            url = JegoTripApi.getEvaluateByUserIdUrl + "?token=" + token + "&lang=zh_cn";
        }

        JSONObject object = new JSONObject();

        try {
            object.put("userId", userId);
            object.put("month", month);
        } catch (JSONException e) {
            UIHelper.info("getPersonalPhotosByUserId exception : " + e);
        } finally {
            UIHelper.info("getPersonalPhotosByUserId url : " + JegoTripApi.getEvaluateByUserIdUrl);
            UIHelper.info("getPersonalPhotosByUserId jsonObject : " + object.toString());
            OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).tag(tag).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
        }

    }

    /**
     * Sends one commodity id to the fixed roaming info endpoint with no URL credential.
     */
    public static void getRoamingInfoByCommodityOttId(String commodityId, Callback callback) {
        String url = JegoTripApi.roamingInfoByCommodityUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("commodityId", commodityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("getRoamingInfoByCommodityOttId requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Gson writes the list as a JSON array; an empty list gives [], and a null list leaves the
     * data key out.
     */
    public static void uploadContacts(String url, List<String> data, StringCallback callback) {
        ContactsReq req = new ContactsReq();
        req.setData(data);
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * event is the JSON number 14 and activityId is the empty string; the share URL and key come
     * from the caller.
     */
    public static void getThirdAuthUrl(String shareUrl, String shareKey, StringCallback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/service/atv/v1/getThirdAuthUrl";
        url = HttpRequestUitls.withToken(url);
        JSONObject object = new JSONObject();

        try {
            object.put("shareKey", shareKey);
            object.put("event", 14);
            object.put("url", shareUrl);
            object.put("activityId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("~~~~ requestUrl=" + url);
        UIHelper.info("~~~~ params=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Fixed first page of 9 hot destinations; fetchAllFlowDestination uses the same paging against
     * the other endpoint.
     */
    public static void fetchHotFlowDestination(Callback callback) {
        FetchFlowDestinationParam param = new FetchFlowDestinationParam();
        param.setPageNum(1);
        param.setPageSize(9);
        fetchHotFlowDestinationByParam(param, callback);
    }

    public static void fetchHotFlowDestinationByParam(FetchFlowDestinationParam param, Callback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/product/v3/hotFlowDestination";
        fetchFlowDestination(url, param, callback);
    }

    /**
     * The share button a page offers, named by its key (e.g. "sharePaySuccessBtn"): body
     * {entranceText, shareType ("0" link, "1" picture), shareTitle, shareText, shareUrl, shareImg};
     * a code other than 0 means the page shows no share button.
     */
    public static void requestButtonInfo(String buttonKey, StringCallback callback) {
        // The key is the only body field, and the token comes from withToken on the fixed share
        // endpoint.
        String url = HttpRequestUitls.withToken(GlobalVariable.HTTP.baseUrl + "api/share/v1/getShareButton");
        JSONObject object = new JSONObject();
        try {
            object.put("key", buttonKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Checks a share URL through UrlShareCheckReq on the fixed endpoint with withToken.
     */
    public static void getAppShare(String shareUrl, StringCallback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/share/v1/getAppShare";
        url = HttpRequestUitls.withToken(url);
        UrlShareCheckReq req = new UrlShareCheckReq();
        req.setUrl(shareUrl);
        String content = (new Gson()).toJson(req);
        UIHelper.info("~~~~ requestUrl=" + url);
        UIHelper.info("~~~~ params=" + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Caller-built body text sent unchanged to the caller's URL with the withToken query; both
     * inputs are logged first.
     */
    public static void fetchPost(String url, String info, Callback callback) {
        UIHelper.info("fetchPost = url =" + url);
        UIHelper.info("fetchPost = info =" + info);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(info).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Empty JSON-typed body to the fixed endpoint, with no token query.
     */
    public static void postEmptyRequest(StringCallback callback) {
        OkHttpUtils.postString().url(HttpRequestUitls.main(JegoTripApi.emptyPostUrl)).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends memberLevel as a string, with a token or n_token query chosen by user presence.
     */
    public static void fetchByMemberLevel(String memberLevel, Callback callback) {
        String baseUrl = JegoTripApi.memberLevelUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("memberLevel", memberLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The VIP packages on sale (memberMerchandise): body is a list of {level, commodity_id,
     * commodity_name, price, currency_code, orgin_price, discount_remark, store_id,
     * content_list:[{order, type, title, content}]}.
     */
    public static void fetchMemberMerchandise(Callback callback) {
        // Sends "{}" rather than an empty body; fetchMemberInfo sends the same shape to its own
        // endpoint.
        String url = HttpRequestUitls.withToken(JegoTripApi.memberMerchandiseUrl);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content("{}").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The logged-in member's card (getMemberInfo): body {id, userId, score, star, expiryDate,
     * deductionDay, deductionExpiryDate}.
     */
    public static void fetchMemberInfo(Callback callback) {
        String url = HttpRequestUitls.withToken(JegoTripApi.getMemberInfoUrl);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content("{}").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Same endpoint as fetchMyIp, but sent as an empty JSON-typed string with withToken, and the
     * answer goes to the caller's callback.
     */
    public static void queryMyIp(StringCallback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/ips/v1/myIP";
        url = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Fixes inputSource at "3", channelId at "2" and token at "" in the body. deviceId is
     * Build.DEVICE, the device's build name, not the DeviceUtil id that translate sends.
     */
    public static void photoTranslate(Context context, String url, String query, String from, String to, StringCallback callback) {
        PhotoTranslateReq req = new PhotoTranslateReq();
        req.setQuery(query);
        req.setFrom(from);
        req.setTo(to);
        req.setInputSource("3");
        req.setToken("");
        req.setDeviceId(Build.DEVICE);
        req.setChannelId("2");
        String content = (new Gson()).toJson(req);
        String tokenUrl = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Empty body to the fixed startup endpoint; the answer is handled by StartupInfoCallback, not
     * by the caller.
     */
    public static void fetchStartupInfo() {
        String url = HttpRequestUitls.main(JegoTripApi.startupInfoUrl);
        OkHttpUtils.postString().url(url).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StartupInfoCallback());
    }

    /**
     * Combines the app version with the member level and both first-order flags kept in
     * SysApplication, so the price asked for depends on that state at call time. No token is
     * added.
     */
    public static void getCommodityPrice(Context context, String commodityId, StringCallback callback) {
        String url = HttpRequestUitls.main(JegoTripApi.commodityPriceUrl);
        JSONObject object = new JSONObject();

        try {
            object.put("version", UIHelper.getAppVersionName(context));
            object.put("memberLevel", SysApplication.getInstance().getLevelMember());
            object.put("firstOrderFlagIrcn", SysApplication.getInstance().getGmFirstOrder());
            object.put("firstOrderFlagLbo", SysApplication.getInstance().getLboFirstOrder());
            object.put("commodityId", commodityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("getCommodityPrice request " + object.toString());
        OkHttpUtils.postString().url(url).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * pageNum and pageSize are sent as strings here, unlike getUserEvaluate, and status is fixed
     * at "50". The token is written into the URL by hand and then passed through withToken.
     */
    public static void getUserArticle(String tag, String userId, int pageNum, int pageSize, StringCallback callback) {
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }

        String url;
        if (TextUtils.isEmpty(token)) {
            url = JegoTripApi.getUserArticleUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        } else {
            url = JegoTripApi.getUserArticleUrl + "?token=" + token + "&lang=zh_cn";
        }

        JSONObject object = new JSONObject();
        UIHelper.info(userId + " getUserArticle url : " + userId);

        try {
            object.put("userId", userId);
            object.put("pageNum", String.valueOf(pageNum));
            object.put("pageSize", String.valueOf(pageSize));
            object.put("status", "50");
        } catch (JSONException e) {
            UIHelper.info("getUserArticle exception : " + e);
        } finally {
            UIHelper.info("getUserArticle url : " + JegoTripApi.getUserArticleUrl);
            UIHelper.info("getUserArticle jsonObject : " + object.toString());
            String tokenUrl = HttpRequestUitls.withToken(url);
            OkHttpUtils.postString().url(HttpRequestUitls.main(tokenUrl)).content(object.toString()).tag(tag).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
        }

    }

    /**
     * Sends pageSize and pageNum as JSON numbers to the members endpoint with no URL credential.
     */
    public static void queryChatRoomMembers(String roomId, int pageNum, int pageSize, Callback callback) {
        String url = JegoTripApi.imChatroomMembersUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("roomId", roomId);
            object.put("pageSize", pageSize);
            object.put("pageNum", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("queryChatRoomInfo requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Posts the caller's order JSON unchanged to the fixed create endpoint with withToken.
     */
    public static void createOrder(String content, StringCallback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/order/v1/create";
        url = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Builds the profile update body. Null arguments are dropped because put removes the key; for
     * example, only a non-null nickName gives {"nickName":"..."}. An empty string is still sent.
     */
    public static String getUpdateInfoParam(String nickName, String icon, String sex, String autograph, String backgroundUrl) {
        JSONObject object = new JSONObject();

        try {
            object.put("nickName", nickName);
            object.put("icon", icon);
            object.put("sex", sex);
            object.put("autograph", autograph);
            object.put("backgroundUrl", backgroundUrl);
        } catch (JSONException e) {
            UIHelper.info("getUpdateInfoParam exception : " + e);
        }

        UIHelper.info("getUpdateInfoParam  : " + object.toString());
        return object.toString();
    }

    /**
     * Empty body to the fixed app info endpoint; the answer and the context go to AppInfoCallback.
     */
    public static void fetchAppInfo(Context context) {
        String url = HttpRequestUitls.main(JegoTripApi.appInfoUrl);
        OkHttpUtils.postString().url(url).content("").mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new AppInfoCallback(context));
    }

    /**
     * Signs the request: the country code, image code token, mobile, the sign key from
     * GlobalVariable.CONFIGURL, the timestamp and the type are joined in alphabetical key order,
     * encrypted with DES.encrypt, then upper-cased. The same timestamp value goes into the body as
     * text, and deviceId is sent empty.
     */
    public static void getCodeByImgCode(String countryCode, String mobile, String imgCodeToken, String type, Callback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/user/v1/getCodeByImgCode";
        Long timeStamp = System.currentTimeMillis();
        String sign = "country_code=" + UIHelper.removePlusWord(countryCode) + "&imgCodeToken=" + imgCodeToken + "&mobile=" + mobile + "&sign_key=" + GlobalVariable.CONFIGURL.signkey + "&&timeStamp=" + timeStamp + "&type=" + type;
        sign = DES.encrypt(sign).toUpperCase();
        JSONObject object = new JSONObject();

        try {
            object.put("country_code", UIHelper.removePlusWord(countryCode));
            object.put("deviceId", "");
            object.put("imgCodeToken", imgCodeToken);
            object.put("mobile", mobile);
            object.put("sign", sign);
            object.put("timeStamp", timeStamp + "");
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The token is written into the URL by hand, empty for a guest. The body comes from
     * getUpdateInfoParam, so null fields are omitted.
     */
    public static void updateUserInfo(String nickName, String icon, String sex, String autograph, String backgroundUrl, Callback callback) {
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }

        String url = JegoTripApi.updateUserInfoUrl + "?token=" + token + "&lang=zh_cn";
        String content = getUpdateInfoParam(nickName, icon, sex, autograph, backgroundUrl);
        UIHelper.info(" updateUserInfo url : " + JegoTripApi.updateUserInfoUrl);
        UIHelper.info("updateUserInfo content : " + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Same endpoint as getPersonalPhotosByUserId, with cityCode added to the body and the token
     * taken from getmToken() without a guest branch.
     */
    public static void getPersonalPhotosByCityCode(String cityCode, String userId, String month, StringCallback callback) {
        String url = JegoTripApi.getEvaluateByUserIdUrl + "?token=" + SysApplication.getInstance().getmToken() + "&lang=zh_cn";
        JSONObject object = new JSONObject();
        UIHelper.info(" getPersonalPhotosByCityCode url : " + JegoTripApi.getEvaluateByUserIdUrl);

        try {
            object.put("cityCode", cityCode);
            object.put("userId", userId);
            object.put("month", month);
        } catch (JSONException e) {
            UIHelper.info("getPersonalPhotosByCityCode exception : " + e);
        } finally {
            UIHelper.info("getPersonalPhotosByCityCode url : " + JegoTripApi.getEvaluateByUserIdUrl);
            UIHelper.info("getPersonalPhotosByCityCode jsonObject : " + object.toString());
            OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
        }

    }

    /**
     * Checks the image code for a phone number; the country code is passed through removePlusWord,
     * and the URL carries no token.
     */
    public static void verifyImgCode(String countryCode, String mobile, String imgCode, Callback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/user/v1/verifyImgCode";
        JSONObject object = new JSONObject();

        try {
            object.put("country_code", UIHelper.removePlusWord(countryCode));
            object.put("imgCode", imgCode);
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    public static void fetchAllFlowDestination(Callback callback) {
        FetchFlowDestinationParam param = new FetchFlowDestinationParam();
        param.setPageNum(1);
        param.setPageSize(9);
        fetchAllFlowDestinationByParam(param, callback);
    }

    public static void fetchAllFlowDestinationByParam(FetchFlowDestinationParam param, Callback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/product/v3/allFlowDestination";
        fetchFlowDestination(url, param, callback);
    }

    /**
     * A null param sends an empty body instead of JSON, and the credential query is chosen by user
     * presence. Both destination helpers above come here with a first page of 9.
     */
    public static void fetchFlowDestination(String baseUrl, FetchFlowDestinationParam param, Callback callback) {
        String content = "";
        if (param != null) {
            content = (new Gson()).toJson(param);
        }

        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The answer goes to a SyncBannerCallback that wraps the OnFetchBannerCallback, so callers
     * work with that listener type rather than a raw HTTP callback.
     */
    public static void syncBanner(FetchBannerParam param, OnFetchBannerCallback callback) {
        String baseUrl = GlobalVariable.HTTP.baseUrl + "api/banner/v1/sync";
        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        String content = (new Gson()).toJson(param);
        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new SyncBannerCallback(callback));
    }

    /**
     * Same token, n_token and null-param handling as fetchFlowDestination, against the flows page
     * endpoint.
     */
    public static void getFlowsPage(FetchFlowsPageParam param, Callback callback) {
        String baseUrl = GlobalVariable.HTTP.baseUrl + "api/product/v3/getFlowsPage";
        String content = "";
        if (param != null) {
            content = (new Gson()).toJson(param);
        }

        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * 刷新已登录用户的数据: the user info is fetched again with the current token.
     */
    public static void refresh() {
        AccoutLogic.autoLoginWithToken(SysApplication.getContextObject());
    }

    /**
     * Returns "" when nobody is logged in. It returns null only if the logged-in user's own token
     * is null.
     */
    public static String getToken() {
        String token = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            token = SysApplication.getInstance().getCurrentUser().getToken();
        }

        return token;
    }

    /**
     * Form POST with no parameters; the user is identified only by the withToken query on the
     * fixed endpoint.
     */
    public static void queryTripOrder(Context context, StringCallback callback) {
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }

        JSONObject object = new JSONObject();
        String url = JegoTripApi.tripOrderQueryUrl;
        url = HttpRequestUitls.withToken(url);
        UIHelper.info("tripOrderDetail url = " + url);
        UIHelper.info("tripOrderDetail content = " + object.toString());
        OkHttpUtils.post().url(HttpRequestUitls.main(url)).build().execute(callback);
    }

    /**
     * The only GET in this class. The token query is added only for a logged-in user, and the
     * target page URL from GlobalVariable.WEBLIFE is appended as given. DuibaMallCallback receives
     * the context.
     */
    public static void logonDuibaMall(Context context) {
        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = GlobalVariable.HTTP.baseUrl + "api/duiba/v1/mall/logonFree?token=" + token + "&url=" + GlobalVariable.WEBLIFE.duibaIndexUrl;
        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/duiba/v1/mall/logonFree?url=" + GlobalVariable.WEBLIFE.duibaIndexUrl;
        }

        OkHttpUtils.get().url(HttpRequestUitls.main(url)).build().execute(new DuibaMallCallback(context));
    }

    /**
     * The context must be able to start an activity as given: no FLAG_ACTIVITY_NEW_TASK is added,
     * and Android requires that flag when starting an activity from a non-Activity context. The
     * title extra is empty.
     */
    public static void openWebView(String url, Context context) {
        Intent intent = new Intent(context, NewWebViewActivity.class);
        intent.putExtra("URL_FLAG", url);
        intent.putExtra("TITLE_FLAG", "");
        context.startActivity(intent);
    }

    /**
     * Reads the token through getToken, so a guest sends "". The id is a JSON number, and the
     * answer goes to ShareCallbackRewardCallback.
     */
    public static void shareCallbackReward(int id) {
        String token = getToken();
        String url = GlobalVariable.HTTP.baseUrl + "api/service/notify/v1/shareCallbackReward";
        JSONObject object = new JSONObject();

        try {
            object.put(" token", token);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        url = HttpRequestUitls.withToken(url);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new ShareCallbackRewardCallback());
    }

    /**
     * level_id is a JSON number; the query uses lang=zh-cn, with token or n_token chosen by user
     * presence.
     */
    public static void queryLevelMobile(int levelId, String mobile, Callback callback) {
        String baseUrl = JegoTripApi.levelMobileUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("level_id", levelId);
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh-cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh-cn";
        }

        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * A null params sends an empty body, and the credential query is chosen by user presence.
     */
    public static void searchCoupons(SearchCouponsParams params, Callback callback) {
        String baseUrl = JegoTripApi.searchCouponsUrl;
        String content = "";
        if (params != null) {
            content = (new Gson()).toJson(params);
        }

        String url;
        if (SysApplication.getInstance().getCurrentUser() != null) {
            url = baseUrl + "?token=" + SysApplication.getInstance().getCurrentUser().getToken() + "&lang=zh_cn";
        } else {
            url = baseUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }

        UIHelper.info("requestUrl=" + baseUrl);
        UIHelper.info("json=" + content);
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends four caller strings to the fixed commodity endpoint with no URL credential.
     */
    public static void queryCommodityByMobile(String countryCode, String commodityId, String mobile, String prefix, Callback callback) {
        String url = JegoTripApi.commodityMobileUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("countryCode", countryCode);
            object.put("commodityId", commodityId);
            object.put("mobile", mobile);
            object.put("prefix", prefix);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Passes an empty countryId, so the room list is narrowed by destination only.
     */
    public static void fetchChatRoomListByDestination(String destinationId, String accid, Callback callback) {
        fetchChatRoomList("", destinationId, accid, callback);
    }

    public static void fetchChatRoomList(String countryId, String destinationId, String accid, Callback callback) {
        String url = JegoTripApi.imChatroomByDestinationUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("countryId", countryId);
            object.put("destinationId", destinationId);
            object.put("accid", accid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("fetchChatRoomList requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Copies the codes into a JSONArray. A null or empty list leaves countryCodeList out, so only
     * accid is sent.
     */
    public static void fetchPrivateGroupList(String accid, List<String> countryCodes, Callback callback) {
        String url = JegoTripApi.imTeamQueryUrl;
        JSONObject object = new JSONObject();

        try {
            if (countryCodes != null && countryCodes.size() > 0) {
                JSONArray array = new JSONArray();
                Iterator iterator = countryCodes.iterator();

                while (iterator.hasNext()) {
                    String countryCode = (String) iterator.next();
                    array.put(countryCode);
                }

                object.put("countryCodeList", array);
            }

            object.put("accid", accid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("fetchPrivateGroupList requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * The optional fields are put only when non-null, so null leaves that field out of the body
     * while "" is still sent. roomId, owner and accid are always put.
     */
    public static void updateChatRoomInfo(String roomId, String owner, String accid, String name, String icon, String announcement, String intro, Callback callback) {
        String url = JegoTripApi.imChatroomUpdateUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("roomId", roomId);
            object.put("owner", owner);
            object.put("accid", accid);
            if (name != null) {
                object.put("name", name);
            }

            if (icon != null) {
                object.put("icon", icon);
            }

            if (announcement != null) {
                object.put("announcement", announcement);
            }

            if (intro != null) {
                object.put("intro", intro);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("updateChatRoomInfo requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Sends accid alone to the joined-rooms endpoint, with no credential on the URL.
     */
    public static void fetchJoinedRooms(String accid, Callback callback) {
        String url = JegoTripApi.imChatroomGetJoinedRoomsUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("accid", accid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("fetchJoinedRooms requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }

    /**
     * Passes an empty name, which searchChatRooms treats as no name filter.
     */
    public static void fetchChatRoomPage(String accid, int pageNum, int pageSize, Callback callback) {
        searchChatRooms(accid, pageNum, pageSize, "", callback);
    }

    /**
     * name is sent only when non-empty; pageSize and pageNum are JSON numbers.
     */
    public static void searchChatRooms(String accid, int pageNum, int pageSize, String name, Callback callback) {
        String url = JegoTripApi.imChatroomListUrl;
        JSONObject object = new JSONObject();

        try {
            object.put("accid", accid);
            object.put("pageSize", pageSize);
            object.put("pageNum", pageNum);
            if (!TextUtils.isEmpty(name)) {
                object.put("name", name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UIHelper.info("fetchChatRoomList requestUrl=" + url);
        UIHelper.info("json=" + object.toString());
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(object.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }
}
