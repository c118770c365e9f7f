/*
 * Sends one authenticated status query to the server and leaves all response handling to the
 * caller's OkHttpUtils callback.
 */
package com.ellevan.jegotrip.traffic.logic;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.MediaType;

/**
 * 流量业务的网络请求
 */
public class TrafficLogic {

    /**
     * 查询谷歌地图业务的开通状态(随境外流量开通)
     */
    public static void queryGoogleMapStauts(Callback callback) {
        String url = GlobalVariable.HTTP.baseUrl + "api/service/gm/v1/queryGmStatus";
        // The token is added to the URL before the URL is passed through HttpRequestUitls.main.
        url = HttpRequestUitls.withToken(url);
        UIHelper.info("queryGoogleMapStauts requestUrl=" + url);
        // The body is an empty JSON object sent as UTF-8 JSON; execute(callback) returns at once
        // and the result arrives through the callback.
        OkHttpUtils.postString().url(HttpRequestUitls.main(url)).content("{}")
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }
}
