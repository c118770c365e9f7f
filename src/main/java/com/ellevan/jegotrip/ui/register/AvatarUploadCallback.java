/*
 * Handles the avatar upload reply on RegisterStep4Activity. Success requires both code "0" and a
 * non-empty URL. The URL is stored in headImageUrl and the avatar view reloads it; any other
 * outcome shows a toast.
 */
package com.ellevan.jegotrip.ui.register;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 头像上传的结果 ({code, body:{url, imageOssKey}}): 成功时显示新头像, 完成时随昵称一起提交;
 * 失败时提示.
 */
class AvatarUploadCallback extends StringCallback {

    private final RegisterStep4Activity activity;

    AvatarUploadCallback(RegisterStep4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.dismissProgress();
        Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        // Dismissed on every reply path, before parsing.
        activity.dismissProgress();
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // The "url" key wins when present; imageOssKey is used only when url is absent. For
            // example, {"imageOssKey":"k"} gives "k", but {"url":""} gives "", which counts as a
            // failure. A missing body also gives "".
            String url = body == null ? "" : body.optString("url", body.optString("imageOssKey"));
            if ("0".equals(json.optString("code")) && !TextUtils.isEmpty(url)) {
                // The stored value is later submitted together with the nickname.
                activity.headImageUrl = url;
                activity.avatarView.loadAvatar(url);
            } else {
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.text_fail)),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
