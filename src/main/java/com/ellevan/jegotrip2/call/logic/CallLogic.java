/*
 * Static request helpers that turn each phone-service action into one JSON POST through
 * OkHttpUtils. There are two send paths. post() adds the user token through
 * HttpRequestUitls.withToken and then applies main(). postSigned() applies only main(), and is
 * used for URLs that already carry the token: those built by request objects such as JegoMStateReq
 * and CallTimeDetailReq, or passed in by the caller. Bodies are "", small objects from json(),
 * Gson-serialized entities, or text built by the request classes. Callbacks receive the server's
 * raw response, except in the queryCallTimeHistroy overload that parses it.
 */
package com.ellevan.jegotrip2.call.logic;

import android.content.Context;

import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.CallTimeDetailReq;
import com.ellevan.jegotrip.entity.CallTimeHistroyReq;
import com.ellevan.jegotrip.entity.CallTimeHistroyResp;
import com.ellevan.jegotrip.entity.JegoMStateReq;
import com.ellevan.jegotrip.entity.StrangeNumTypeReq;
import com.ellevan.jegotrip.entity.YellowPageRequest;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.BaseLogic;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftListReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.SetVoipReqEntity;
import com.ellevan.jegotrip2.call.model.FreeAccountBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 电话业务(VoIP)的服务端请求: 开通状态, 拨号配置, 去电显示号码, 接听/转接设置, 套餐时长, 免费账号,
 * 号码标记, 黄页. 结果以服务端原文交给调用方的回调解析.
 */
public class CallLogic extends BaseLogic {

    private static final String TAG = "CallLogic";
    /**
     * Every body goes out with this JSON media type, the empty bodies included.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 带用户 token(未登录时带设备 n_token)和签名 POST 一段 JSON
     */
    private static void post(String url, String content, Callback callback) {
        // withToken runs first, so main() receives the URL with the token already in it.
        OkHttpUtils.postString().url(HttpRequestUitls.main(HttpRequestUitls.withToken(url)))
                .content(content).mediaType(JSON).build().execute(callback);
    }

    /**
     * 地址已带 token 时只加签名
     */
    private static void postSigned(String url, String content, Callback callback) {
        // Only main() is applied here; the URL is expected to carry the token already.
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content(content).mediaType(JSON)
                .build().execute(callback);
    }

    /**
     * Reads the arguments as key, value pairs. A trailing key without a value is ignored:
     * json("a", "1", "b") gives {"a":"1"}. A null value removes that key, so json("token", null)
     * gives {}.
     */
    private static String json(String... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                object.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A null key makes put() throw; the pairs added so far are still returned.
            UIHelper.info(TAG + " json e= " + e);
        }
        return object.toString();
    }

    // ---------------------------------------------------------------- 开通与账号

    /**
     * 电话业务开通状态: body.status "0" 已开通, body.sip_password 登录语音平台的密码
     */
    public static void queryOpenVoipStatus(Callback callback) {
        // Sends an empty body; the server reads the user from the token that post() adds.
        post(JegoTripApi.openVoipStatusUrl, "", callback);
    }

    /**
     * 为当前用户开通电话业务
     */
    public static void openPhoneFunctionToJegoBoss(Callback callback) {
        post(JegoTripApi.createJegobossUserUrl, "", callback);
    }

    /**
     * 来电时延长登录 token 的有效期
     */
    public static void requestDelayToeknValidity(Callback callback) {
        post(JegoTripApi.refreshTokenUrl, "", callback);
    }

    /**
     * 未登录用户拨打时申请免费账号
     */
    public static void requestFreeAccount(Context context, String dialNumber, String uuId, Callback callback) {
        // FreeAccountBean builds the body from the dialed number and the uuId.
        post(JegoTripApi.applyFreeAccountUrl, new FreeAccountBean(context).buildApplyContent(dialNumber, uuId), callback);
    }

    /**
     * 归还免费账号
     */
    public static void recoveryFreeAccount(Context context, String sipUserName, String uuId, Callback callback) {
        post(JegoTripApi.recoveryFreeAccountUrl, new FreeAccountBean(context).buildCancelContent(sipUserName, uuId), callback);
    }

    // ---------------------------------------------------------------- 拨号配置

    /**
     * 拨号配置: 是否允许呼出/呼入, 时长限制, 可拨打国家, 禁止拨打/接听的国家
     */
    public static void queryDialProfile(Callback callback) {
        post(JegoTripApi.getVoipProfileUrl, "", callback);
    }

    /**
     * 去电显示号码的设置
     */
    public static void queryShowPhoneInfo(Callback callback) {
        post(JegoTripApi.getShowPhoneInfoUrl, "", callback);
    }

    /**
     * 设置去电显示号码: jegom_status "2" 本机号码, "3" 副号
     */
    public static void setJegoMStatus(Context context, JegoMStateReq req, String jegomStatus, String regionCode,
                                      String countryCode, Callback callback) {
        // The URL and body both come from req; the URL already carries the token, so only the
        // signature is added.
        postSigned(req.buildUrl(), req.buildContent(jegomStatus, regionCode, countryCode), callback);
    }

    /**
     * 呼叫转移(来电和短信转接到应用)状态: body.cs_forward "2" 已开启
     */
    public static void queryCallStatus(Callback callback) {
        post(JegoTripApi.getCallStatusUrl, "", callback);
    }

    /**
     * 开启("2")或关闭("1")呼叫转移
     */
    public static void setVoipCsState(Context context, String csForward, Callback callback) {
        SetVoipReqEntity entity = new SetVoipReqEntity();
        entity.setCs_forward(csForward);
        // Gson leaves out null fields by default, so a null csForward sends {}.
        post(JegoTripApi.setVoipServiceUrl, new Gson().toJson(entity), callback);
    }

    /**
     * 用运营商一键登录取得的 token 校验本机是否为可信设备
     */
    public static void querySafeDevice(Context context, String token, Callback callback) {
        // json() keeps the token as a string value under "token"; a null token sends {}.
        post(JegoTripApi.verificationTrustfulDeviceUrl, json("token", token), callback);
    }

    /**
     * 禁止拨打的号码
     */
    public static void queryForbidDialList(Callback callback) {
        post(JegoTripApi.forbidDialUrl, "", callback);
    }

    /**
     * 无需登录即可拨打的号码
     */
    public static void queryFreeLoginList(Callback callback) {
        post(JegoTripApi.needNotLoginUrl, "", callback);
    }

    /**
     * 号码是否在白名单中(白名单号码不受国家限制)
     */
    public static void queryNumIsWhite(String phoneNumber, Callback callback) {
        post(JegoTripApi.existWhiteListUrl, json("mobile", phoneNumber), callback);
    }

    /**
     * 电话页的引导和提示文字
     */
    public static void getPhoneGuideInfoSetting(Callback callback) {
        post(JegoTripApi.promptContentUrl, "", callback);
    }

    // ---------------------------------------------------------------- 套餐时长

    /**
     * 通话套餐: type "1" 接听套餐, "2" 拨打套餐. 地址已带 token
     */
    public static void queryLeftList(String url, String type, Callback callback) {
        LeftListReqEntity entity = new LeftListReqEntity();
        entity.setType(type);
        // The entity serializes to {"type":"1"} or {"type":"2"}, and to {} when type is null.
        postSigned(url, new Gson().toJson(entity), callback);
    }

    /**
     * 拨打某个国家可用的分钟数: body.total
     */
    public static void getMunitesByCountryCode(String countryCode, Callback callback) {
        // A null country code makes json() send {}.
        post(JegoTripApi.findAllMinutesByCountryCodeUrl, json("country_code", countryCode), callback);
    }

    /**
     * 时长兑换及失效套餐记录
     */
    public static void queryCallTimeHistroy(CallTimeHistroyReq req,
                                            final SimpleLogicListener<CallTimeHistroyResp> listener) {
        // Wraps the raw callback so the listener gets exactly one of two results: (parsed answer,
        // null) on success, or (null, exception) on error.
        postSigned(req.buildUrl(), req.buildContent(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFinish(null, e);
            }

            @Override
            public void onResponse(String response, int id) {
                // A fresh CallTimeHistroyResp is filled from the raw text; how parsing fails is
                // decided inside parseCallTimeHistroyResponse.
                CallTimeHistroyResp resp = new CallTimeHistroyResp();
                resp.parseCallTimeHistroyResponse(response);
                listener.onFinish(resp, null);
            }
        });
    }

    /**
     * 时长兑换和失效套餐记录, 结果以原文交给回调
     */
    public static void queryCallTimeHistroy(CallTimeHistroyReq req, Callback callback) {
        // Same request as the overload above, but the caller parses the raw answer itself.
        postSigned(req.buildUrl(), req.buildContent(), callback);
    }

    /**
     * 可用的通话套餐和可用游币兑换的时长
     */
    public static void queryCallTimeDetail(Context context, Callback callback) {
        // Each call builds a new CallTimeDetailReq, which supplies a URL that already carries the
        // token.
        postSigned(new CallTimeDetailReq().buildUrl(), "", callback);
    }

    /**
     * 用游币兑换一个时长商品
     */
    public static void exchangeCallTime(String commodityId, Callback callback) {
        CallTimeDetailReq req = new CallTimeDetailReq();
        // The same request object supplies both the exchange URL and the body for the chosen
        // commodity.
        postSigned(req.buildExchangUrl(), req.buildExchangeContent(commodityId), callback);
    }

    // ---------------------------------------------------------------- 号码标记

    /**
     * 查询号码的标记(骚扰, 快递...)
     */
    public static void getStrangeNumType(StrangeNumTypeReq req, List<String> tagNumbers, String type, Callback callback) {
        // req builds both the URL and the body, which holds the numbers to look up and the type.
        postSigned(req.buildGetUrl(), req.buildGetContent(tagNumbers, type), callback);
    }

    /**
     * 标记("1")或取消标记("2")号码
     */
    public static void setStrangeNumType(StrangeNumTypeReq req, String tagNumber, String setType, String name,
                                         Callback callback) {
        // setType is passed through unchecked into the body built by req.
        postSigned(req.buildSetUrl(), req.buildSetContent(tagNumber, setType, name), callback);
    }

    // ---------------------------------------------------------------- 黄页

    /**
     * 通讯录顶部的实用电话. 地址已带 token
     */
    public static void queryPracticalPhones(String url, Callback callback) {
        // url is used as given, so it must already carry the token.
        postSigned(url, "", callback);
    }

    /**
     * Merchant categories of the yellow pages; req builds the URL, and the body is empty.
     */
    public static void queryMerchantTypeList(YellowPageRequest req, Callback callback) {
        postSigned(req.buildMerchantTypeUrl(), "", callback);
    }

    /**
     * Searches merchants by name; page is a string that req puts into the body.
     */
    public static void queryMerchantSearch(YellowPageRequest req, String merchantName, String page, Callback callback) {
        postSigned(req.buildMerchantSearchUrl(), req.buildMerchantSearchContent(page, merchantName), callback);
    }

    /**
     * Lists online phone numbers for one page and type; req builds both the URL and the body.
     */
    public static void queryOnlinePhones(YellowPageRequest req, String page, String type, Callback callback) {
        postSigned(req.buildOnlinePhonesUrl(), req.buildOnlinePhonesContent(page, type), callback);
    }
}
