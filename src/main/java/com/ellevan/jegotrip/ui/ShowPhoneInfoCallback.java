/*
 * Parses the caller-ID reply of CallLogic.queryShowPhoneInfo into a ShowPhoneInfo, saves it
 * through LocalSharedPrefsUtil and then posts the same object on EventBus. Errors and rejected
 * replies change nothing.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;

import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.call.model.ShowPhoneInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Answer to CallLogic.queryShowPhoneInfo: keeps the number shown on the user's outgoing calls
 * (virtual number, its region) and posts it on EventBus.
 */
public class ShowPhoneInfoCallback extends StringCallback {
    private final Context context;

    public ShowPhoneInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network failure is only logged, so the previously saved info stays in use.
        UIHelper.info("queryShowPhoneInfo onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A non-"0" code or a missing body stops here: nothing is saved or posted.
            if (!"0".equals(json.optString("code")) || body == null) {
                return;
            }
            ShowPhoneInfo showPhoneInfo = new ShowPhoneInfo();
            // optString gives an empty string for an absent key, so every field is non-null even
            // when the server omits it.
            showPhoneInfo.attribution = body.optString("attribution");
            showPhoneInfo.jegom_status = body.optString("jegom_status");
            showPhoneInfo.jegom_phone = body.optString("jegom_phone");
            showPhoneInfo.region_code = body.optString("region_code");
            LocalSharedPrefsUtil.setShowPhoneInfo(context, showPhoneInfo);
            EventBus.getDefault().post(showPhoneInfo);
        } catch (Exception e) {
            // Malformed JSON is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }
}
