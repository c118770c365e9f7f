/*
 * Handles the server's answer to the invite-code check on RegisterStep1Activity. The phone details
 * captured at construction are passed unchanged to RegisterStep2Activity on success. This callback
 * never dismisses a progress indicator.
 */
package com.ellevan.jegotrip.ui.register;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 邀请码 (渠道兑换码) 的校验: 有效时继续注册这个号码; 无效时提示原因, 留在本页.
 */
class ActivityRedeemCodeCallback extends StringCallback {

    private final RegisterStep1Activity activity;
    /**
     * Captured when the request is made, so later edits on the page do not change which number
     * continues.
     */
    private final String areaCode;
    private final String countryName;
    private final String phoneNumber;

    ActivityRedeemCodeCallback(RegisterStep1Activity activity, String areaCode, String countryName, String phoneNumber) {
        this.activity = activity;
        this.areaCode = areaCode;
        this.countryName = countryName;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Network failures show only the generic failure text.
        Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            // Only code "0" counts as valid; a missing code reads as "" and is treated as invalid.
            if ("0".equals(json.optString("code"))) {
                RegisterStep2Activity.start(activity, areaCode, countryName, phoneNumber);
            } else {
                // The server's msg is shown, with text_fail passed as the fallback.
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.text_fail)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A reply that is not valid JSON lands here.
            Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
