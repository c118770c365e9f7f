package com.ellevan.jegotrip.ui.register;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 今天还能否给这个号码发注册验证码: 能就发送; 已到上限 (body.isLimit 为 "1") 时提示, 可改用
 * 图形验证码; 查询失败时提示.
 */
class AuthCodeCheckCallback extends StringCallback {

    /**
     * Decides from the daily-limit reply whether RegisterStep2Activity sends the SMS code. The
     * three outcomes are an error toast, the limit tips, or getAuthCode().
     */
    private final RegisterStep2Activity activity;

    AuthCodeCheckCallback(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Progress is dismissed on every path, including this one, before the outcome is shown.
        activity.dismissProgress();
        Toast.makeText(activity, R.string.getcode_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissProgress();
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A non-"0" code fails even when the body says isLimit.
            if (!"0".equals(json.optString("code"))) {
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.getcode_fail)),
                        Toast.LENGTH_SHORT).show();
            } else if (body != null && "1".equals(body.optString("isLimit"))) {
                // The body's msg takes precedence, with the top-level msg as fallback. For
                // example, {"code":"0","body":{"isLimit":"1"}} shows the top-level msg.
                activity.showAuthCodeNumberLimitedTips(body.optString("msg", json.optString("msg")));
            } else {
                // A "0" reply with no body, or with isLimit other than "1", goes straight to
                // sending.
                activity.getAuthCode();
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.getcode_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
