/*
 * Builds and posts the home page's HTTP requests, with each static method assembling a JSON body,
 * choosing a URL and handing the response to the caller's StringCallback. Methods that build their
 * own URL read the current user from SysApplication and append that user's token, or the shared
 * GlobalVariable.HTTP.nToken as n_token when no user is present, followed by lang=zh_cn. The other
 * methods take a complete URL from the caller. Bodies come from org.json JSONObject or from
 * Gson-serialised request beans, and location comes from the application's current latitude and
 * longitude. Every URL passes through HttpRequestUitls.main, and every request uses the shared
 * JSON media type and connect timeout.
 */
package com.ellevan.jegotrip.homepage.logic;

import android.content.Context;
import android.util.Log;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.homepage.Bean.DeleteReq;
import com.ellevan.jegotrip.homepage.Bean.LocationCityReq;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.google.gson.Gson;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageLogic {

    /**
     * Connect timeout passed to connTimeOut on every request here. 30 * 1000 gives 30000, which
     * OkHttpUtils applies as milliseconds, so requests wait up to 30 seconds to connect.
     */
    private static int CONNECT_TIME = 30 * 1000;

    //直接提交调用方给出的内容
    public static final String DISCOVER_TYPE_ONE = "DISCOVER";
    //按当前定位提交请求
    public static final String DISCOVER_TYPE_TWO = "HOTDESTINATOONS";

    /**
     * 查询订单卡片
     *
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public static void queryOrderCard(String pageNum, String pageSize, StringCallback callback) {
        // Unlike the methods below, a missing user does not switch to n_token here. The token
        // stays empty, so the query string reads "token=&lang=zh_cn".
        User user = SysApplication.getInstance().getCurrentUser();
        String token = "";
        if (user != null) {
            token = user.getToken();
        }
        String url = JegoTripApi.orderCardUrl + "?token=" + token + "&lang=zh_cn";
        JSONObject jsonObject = new JSONObject();
        // pageNum and pageSize are put as the caller's strings, so the body holds JSON strings,
        // e.g. "pageNum":"1" and "pageSize":"10". A JSONException is only printed, and the request
        // still goes out with whatever was put.
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        // Only the endpoint is logged, without the query string that carries the token, followed
        // by the body.
        UIHelper.info("queryOrderCard url = " + JegoTripApi.orderCardUrl);
        UIHelper.info("queryOrderCard content = " + content);
        // execute returns at once, and the result reaches the caller only through the callback.
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 城市banner列表
     *
     * @param context
     * @param callback
     */
    public static void queryCityBanner(Context context, StringCallback callback) {
        String url = "";
        // A present user is identified by their own token, and otherwise the shared nToken goes
        // out under the n_token parameter. The same choice repeats in most methods below.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityBanner?token=" + token + "&lang=zh_cn";

        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityBanner?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        UIHelper.info("queryCityBanner url = " + GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityBanner");
        JSONObject jsonObject = new JSONObject();
        try {
            // sizeLimit is the number 8, not a string. osVersion here is the app version name,
            // while queryCityCustomItemData and queryCityTag send the version code under the same
            // key.
            jsonObject.put("sizeLimit", 8);
            jsonObject.put("osVersion", UIHelper.getAppVersionName(context));
            jsonObject.put("osType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(HttpRequestUitls.main(url))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build().connTimeOut(CONNECT_TIME)
                .execute(callback);
    }

    /**
     * 热卖按目的地查询
     *
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public static void queryHotFlowDestination(String pageNum, String pageSize, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = GlobalVariable.HTTP.baseUrl + "api/product/v3/hotFlowDestination?token=" + token + "&lang=zh_cn";

        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/product/v3/hotFlowDestination?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        // Same body shape as queryOrderCard, with page number and size kept as strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        UIHelper.info("queryHotFlowDestination url = " + GlobalVariable.HTTP.baseUrl + "api/product/v3/hotFlowDestination");
        UIHelper.info("queryHotFlowDestination content = " + content);
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 首页 获取发现item数据
     *
     * @param context
     * @param itemId
     * @param template 决定sizeLimit：1为3，2为5，3为9
     * @param callback
     */
    public static void queryCityCustomItemData(Context context, int itemId, int template, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = JegoTripApi.cityCustomItemDataUrl + "?token=" + token + "&lang=zh_cn";

        } else {
            url = JegoTripApi.cityCustomItemDataUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        // itemId and template go in as text, e.g. itemId 12 with template 2 gives "itemId":"12"
        // and "template":"2" alongside "sizeLimit":"5".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemId", String.valueOf(itemId));
            jsonObject.put("template", String.valueOf(template));
            // A template outside 1 to 3, e.g. 0 or 4, adds no sizeLimit key at all, so the body
            // then carries no limit.
            if(template == 1){
                jsonObject.put("sizeLimit", "3");
            }else if(template == 2){
                jsonObject.put("sizeLimit", "5");
            }else if(template == 3){
                jsonObject.put("sizeLimit", "9");
            }
            // Coordinates are read from the application when this runs and sent as their
            // String.valueOf text.
            jsonObject.put("lon", String.valueOf(SysApplication.getInstance().getCurrentLongitude()));
            jsonObject.put("lat", String.valueOf(SysApplication.getInstance().getCurrentLatitude()));
            jsonObject.put("osVersion", String.valueOf(UIHelper.getVersionCode(context)));
            jsonObject.put("osType", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        String content = jsonObject.toString();
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 按定位查询当前城市的信息
     *
     * @param url
     * @param callback
     */
    public static void queryLocationCurrentCity(String url, StringCallback callback) {
        // The URL is used exactly as passed, with no token or language appended, so any token must
        // already be part of it.
        LocationCityReq locationCityReq = new LocationCityReq();
        // Adding "" turns each coordinate into its text form before it is stored in the request
        // bean. Gson then serialises the bean's fields into the JSON body.
        locationCityReq.setLat(SysApplication.getInstance().getCurrentLatitude() + "");
        locationCityReq.setLon(SysApplication.getInstance().getCurrentLongitude() + "");

        String content = new Gson().toJson(locationCityReq);
        try {
            OkHttpUtils
                    .postString()
                    .url(HttpRequestUitls.main(url))
                    .content(content)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().connTimeOut(CONNECT_TIME).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据城市获取 热门地点
     *
     * @param url
     * @param content
     * @param type
     * @param callback
     */
    public static void queryHomePageDiscover(String url, String content, String type, StringCallback callback) {
        // type is the receiver of equals, so a null type throws before any request is made. Only
        // DISCOVER_TYPE_ONE posts the caller's content, and every other value takes the second
        // branch, not just DISCOVER_TYPE_TWO.
        if (type.equals(DISCOVER_TYPE_ONE)) {
            OkHttpUtils
                    .postString()
                    .url(HttpRequestUitls.main(url))
                    .content(content)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().connTimeOut(CONNECT_TIME).execute(callback);
        } else {
            // content is ignored on this branch. The body is rebuilt from the current latitude and
            // longitude, in the same bean and form that queryLocationCurrentCity sends.
            LocationCityReq locationCityReq = new LocationCityReq();
            locationCityReq.setLat(SysApplication.getInstance().getCurrentLatitude() + "");
            locationCityReq.setLon(SysApplication.getInstance().getCurrentLongitude() + "");
            String postBody = new Gson().toJson(locationCityReq);
            try {
                OkHttpUtils
                        .postString()
                        .url(HttpRequestUitls.main(url))
                        .content(postBody)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build().connTimeOut(CONNECT_TIME).execute(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询行程列表
     *
     * @param url      带token的地址
     * @param status   1已结束，其他为进行中
     * @param callback
     */
    public static void queryJourneyPlan(String url, String status, StringCallback callback) {
        // status is passed through unchanged as a string, so the body is just the status key. With
        // a null status, JSONObject.put removes the key and the body becomes {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 查询流量卡片（按天）
     *
     * @param url      带token的地址
     * @param content  请求内容
     * @param callback
     */
    public static void queryFlowCardList(String url, String content, StringCallback callback) {
        // content is posted unchanged, so the caller owns its JSON shape, and the URL must already
        // contain any token.
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 查询首页头部配置
     *
     * @param url
     * @param content  请求内容
     * @param callback
     */
    public static void queryConfigInfor(String url, String content, StringCallback callback) {
        // Delegates to queryFlowCardList because the request has the same form: caller URL, caller
        // body, same media type and timeout. A change there changes this request too.
        queryFlowCardList(url, content, callback);
    }

    /**
     * 删除行程
     *
     * @param url
     * @param agendaId
     * @param callback
     */
    public static void deleteJourney(String url, int agendaId, StringCallback callback) {
        // agendaId is converted to text before it goes into the DeleteReq bean, so 42 is
        // serialised as the string "42" rather than a number.
        DeleteReq deleteReq = new DeleteReq();
        deleteReq.setAgendaId(agendaId + "");
        // The id is logged at error level before sending, and the request is sent regardless.
        Log.e("deleteJourney", agendaId + "");
        Gson jsonSerializer = new Gson();
        String postBody = jsonSerializer.toJson(deleteReq);
        try {
            OkHttpUtils
                    .postString()
                    .url(HttpRequestUitls.main(url))
                    .content(postBody)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().connTimeOut(CONNECT_TIME).execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * banner同步接口
     *
     * @param context
     * @param type     banner类别
     * @param pagetype 为1时传"1"，否则传"0"
     * @param callback
     */
    public static void querySync(Context context, int type, int pagetype, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = JegoTripApi.bannerSyncUrl + "?token=" + token + "&lang=zh_cn";
        } else {
            url = JegoTripApi.bannerSyncUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";

        }
        JSONObject jsonObject = new JSONObject();
        String advertiseId = "";
        // type selects one of three fixed advertise ids. Types 1 and 2 have their own, and every
        // other value, including 0 or negatives, falls to the third. queryActivityInfo picks the
        // same three ids for positions 1, 2 and 0.
        if (type == 1) {
            advertiseId = "N2home030501";
        } else if (type == 2) {
            advertiseId = "N2home040501";
        } else {
            advertiseId = "N2home020401";
        }
        String pagetypeStr = "";
        // pagetype is reduced to "1" or "0", e.g. 1 gives "1", while 2 or -1 give "0".
        if (pagetype == 1) {
            pagetypeStr = "1";
        } else {
            pagetypeStr = "0";
        }
        try {
            // The version name is upper-cased and its first character dropped, e.g. "v3.2.0"
            // becomes "V3.2.0" and then "3.2.0". An empty or null name throws here, before any
            // put, so the catch leaves the body as {}.
            String version = UIHelper.getVersionName(context);
            version = version.toUpperCase();
            version = version.substring(1);
            // Key spellings such as app_type and srceensize are part of what is sent.
            // queryActivityInfo uses appType and screenSize instead, so each method's keys must be
            // kept exactly as written.
            jsonObject.put("app_type", "0");
            jsonObject.put("advertiseId", advertiseId);
            jsonObject.put("version", version);
            jsonObject.put("srceensize", "hdpi");
            jsonObject.put("pagetype", pagetypeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        UIHelper.info("querySync url = " + JegoTripApi.bannerSyncUrl);
        UIHelper.info("querySync content = " + content);

        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }


    /**
     * 根据目的地查询内容
     *
     * @param cityId
     * @param callback
     */
    public static void queryContentByDestinationId(String cityId, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = GlobalVariable.HTTP.baseUrl + "api/ls/v1/content/getContentByDestinationId?token=" + token + "&lang=zh_cn";
        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/ls/v1/content/getContentByDestinationId?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // destinationId carries the cityId argument unchanged, and a null cityId drops the key
            // so the body is {}.
            jsonObject.put("destinationId", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        UIHelper.info("queryContentByDestinationId url = " + GlobalVariable.HTTP.baseUrl + "api/ls/v1/content/getContentByDestinationId");
        UIHelper.info("queryContentByDestinationId content = " + content);
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 根据目的地查询城市模块接口
     *
     * @param cityId
     * @param callback
     */
    public static void queryCityModel(String cityId, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityModel?token=" + token + "&lang=zh_cn";

        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityModel?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";

        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only cityId, with no version or osType fields. queryCityTag sends
            // the same cityId plus the version code and osType.
            jsonObject.put("cityId", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        UIHelper.info("queryCityTag url = " + GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityModel");
        UIHelper.info("queryCityTag content = " + content);
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }


    /**
     * 根据城市查询标签
     *
     * @param context
     * @param cityId
     * @param callback
     */
    public static void queryCityTag(Context context, String cityId, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityTag?token=" + token + "&lang=zh_cn";
        } else {
            url = GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityTag?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityId", cityId);
            // Adding "" gives the version code as decimal text, e.g. 57 becomes "57".
            jsonObject.put("osVersion", UIHelper.getVersionCode(context) + "");
            jsonObject.put("osType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        UIHelper.info("queryCityTag url = " + GlobalVariable.HTTP.baseUrl + "api/destination/v1/init/cityTag");
        UIHelper.info("queryCityTag content = " + content);
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 查询对应广告信息
     *
     * @param context
     * @param advertisePosition 广告位置，决定advertiseId，未知位置按0处理
     * @param activityId
     * @param callback
     */
    public static void queryActivityInfo(Context context, int advertisePosition, String activityId, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = JegoTripApi.activityInfoUrl + "?token=" + token + "&lang=zh_cn";
        } else {
            url = JegoTripApi.activityInfoUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        JSONObject jsonObject = new JSONObject();
        // The initial value doubles as the default, so positions outside 0 to 3, e.g. 7 or -1,
        // keep the same id that position 0 sets explicitly.
        String advertiseId = "N2home020401";
        if (advertisePosition == 0) {
            advertiseId = "N2home020401";
        } else if (advertisePosition == 1) {
            advertiseId = "N2home030501";
        } else if (advertisePosition == 2) {
            advertiseId = "N2home040501";
        } else if (advertisePosition == 3) {
            // Position 3 maps to an id that querySync never selects. Positions 0, 1 and 2 match
            // querySync's default, type 1 and type 2.
            advertiseId = "N2home010501";
        }
        try {
            // Same version trimming as querySync. Here too an empty or null name stops filling
            // before any put, so the request posts {}.
            String version = UIHelper.getVersionName(context);
            version = version.toUpperCase();
            version = version.substring(1);
            jsonObject.put("appType", "0");
            jsonObject.put("advertiseId", advertiseId);
            jsonObject.put("appVersion", version);
            // activityId goes in as given, and a null value removes the key. storeNo comes from
            // Constants, so it is identical on every call.
            jsonObject.put("activityId", activityId);
            jsonObject.put("screenSize", "hdpi");
            jsonObject.put("storeNo", Constants.STORE_NO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        UIHelper.info("queryActivityInfo url = " + JegoTripApi.activityInfoUrl);
        UIHelper.info("queryActivityInfo content = " + content);
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }

    /**
     * 根据城市获得城市的信息条
     *
     * @param context
     * @param destinationId
     * @param callback
     */

    public static void queryCityInfoBar(Context context, String destinationId, StringCallback callback) {
        String url = "";
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String token = SysApplication.getInstance().getCurrentUser().getToken();
            url = JegoTripApi.cityInfoBarUrl + "?token=" + token + "&lang=zh_cn";
        } else {
            url = JegoTripApi.cityInfoBarUrl + "?n_token=" + GlobalVariable.HTTP.nToken + "&lang=zh_cn";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds only destinationId, taken unchanged from the argument. The URL prefix
            // comes from JegoTripApi rather than GlobalVariable.HTTP.baseUrl, as in
            // queryOrderCard, queryCityCustomItemData, querySync and queryActivityInfo.
            jsonObject.put("destinationId", destinationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = jsonObject.toString();
        UIHelper.info("queryCityInfoBar url = " + JegoTripApi.cityInfoBarUrl);
        UIHelper.info("queryCityInfoBar content = " + content);
        OkHttpUtils
                .postString()
                .url(HttpRequestUitls.main(url))
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(CONNECT_TIME).execute(callback);
    }


}
