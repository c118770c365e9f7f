/*
 * Builds the two parts of the day roaming request: a JSON body that carries the month, and a URL
 * that carries the current user's token. buildUrl looks up the current user on every call and
 * returns "" when there is none. The month can be changed between calls with setMonth.
 */
package com.ellevan.jegotrip.myaccount.model;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowDetailsReq {
    private String month;
    private String TAG = "FlowDetailsReq";
    private User user;
    public FlowDetailsReq(String month) {
        this.month = month;
    }

    public String buildContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("month", month);
        } catch (JSONException e) {
            // With a non-null literal key this catch is not reached; a null month makes org.json
            // drop the key, so the body becomes "{}".
            Log.d(TAG, "exception : " + e);
        }
        Log.v(TAG, "buildContent content = " + jsonObject.toString());
        return jsonObject.toString();
    }

    public String buildUrl() {
        // Read fresh on each call and cached in the field, so a logout between calls is seen.
        user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            StringBuilder reqStr = new StringBuilder(GlobalVariable.HTTP.baseUrl).append("api/service/flow/v1/getDayRoaming")
                    .append("?token=").append(user.getToken())
                    .append("&lang=zh_cn");
            Log.v(TAG, "buildUrl url = " + reqStr.toString());
            return reqStr.toString();
        }
        // Returned when no user is logged in; callers must check for "" before sending.
        return "";
    }
    public String getMonth() {
        return month;
    }
    public void setMonth(String month) {
        this.month = month;
    }
}
