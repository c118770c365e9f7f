/*
 * Builds the paged call-history request: buildContent makes the JSON body and buildUrl makes the
 * address, which carries the current user's token. The page number is set in the constructor or
 * through setStart before either call.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话历史 请求
 */
public class CallTimeHistroyReq {
    private int start = 0;
    private String TAG = "CallTimeHistroyReq";

    public CallTimeHistroyReq(int start) {
        this.start = start;
    }

    public String buildContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The start value is sent as the page number with a fixed page size of 10; for start=2
            // the body is {"page":2,"pageSize":10,"type":2}.
            jsonObject.put("page", start);
            jsonObject.put("pageSize", 10);
            jsonObject.put("type", 2);
        } catch (JSONException e) {
            Log.d(TAG, "exception : " + e);
        }
        Log.v(TAG, "buildContent  = " + jsonObject.toString());
        return jsonObject.toString();
    }

    public String buildUrl() {
        // With no signed-in user the token stays empty and the URL ends with "token=&lang=zh_cn".
        String token = "";
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            token = user.getToken();
        }
        // The token is concatenated without URL encoding.
        String url = GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/conversionRecord?token=" + token + "&lang=" + "zh_cn";
        // 日志中不输出 token
        Log.v(TAG, "url : " + GlobalVariable.HTTP.baseUrl + "api/service/voip/v1/conversionRecord");
        return url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
