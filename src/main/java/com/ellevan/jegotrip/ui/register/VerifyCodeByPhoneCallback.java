/*
 * Handles the server's verdict on the SMS code typed in RegisterStep2Activity, after dismissing
 * progress in every case. Code "0" opens RegisterStep3Activity with the activity's area code,
 * country name and phone number. Any other code shows the server's "msg" through
 * LoginDone.message. A network error or a body that is not JSON shows the generic failure text. In
 * each failure case the user stays on this screen to retry.
 */
package com.ellevan.jegotrip.ui.register;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 注册验证码的校验: 正确时去设置密码; 错误时提示原因, 留在本页.
 */
class VerifyCodeByPhoneCallback extends StringCallback {

    private final RegisterStep2Activity activity;

    VerifyCodeByPhoneCallback(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgress();
        Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissProgress();
        try {
            JSONObject json = new JSONObject(response);
            // A missing code reads as "" and falls to the failure branch.
            if ("0".equals(json.optString("code"))) {
                RegisterStep3Activity.start(activity, activity.areaCode, activity.countryName, activity.phoneNumber);
            } else {
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.text_fail)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
