/*
 * Builds a request to the getUserTripCoins endpoint. buildContent gives a paging JSON body, and
 * buildUrl gives the endpoint carrying the current user's token; both read their state at call
 * time.
 */
package com.ellevan.jegotrip.myaccount.model;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

public class WuYouCornReq {
    private String TAG = "FlowDetailsReq";
    private User user;
    private int start = 0;

    public WuYouCornReq(int start){
        this.start = start;
    }

    /**
     * The start value is sent as page unchanged, with a fixed page size of 10, so new
     * WuYouCornReq(2) yields {"page":2,"pageSize":10}.
     */
    public String buildContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", start);
            json.put("pageSize", 10);

        } catch (JSONException e) {
            Log.d(TAG, "exception : " + e);
        }
        Log.v(TAG, "buildContent  = " + json.toString());
        return json.toString();
    }

    public String buildUrl() {
        String url = "";
        // The user is read fresh on every call. With no current user the method returns an empty
        // string, which callers must treat as meaning no request can be made.
        user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/getUserTripCoins";
            StringBuilder stringBuilder = new StringBuilder(url);
            stringBuilder.append("?token=").append(user.getToken());
            stringBuilder.append("&lang=zh_cn");
            url = stringBuilder.toString();
        }
        return url;
    }


    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
