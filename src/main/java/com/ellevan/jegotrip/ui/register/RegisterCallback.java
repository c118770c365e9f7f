/*
 * Handles the server's reply to the nickname and avatar submission made from
 * RegisterStep4Activity. The progress indicator is dismissed first in every case. A network error,
 * a body that is not JSON, or a code other than "0" only shows a toast and leaves the screen open.
 * On code "0" the cached current user takes the activity's nickname, and its avatar URL when there
 * is one. An OnUserInfoUpdateEvent is then posted so subscribers can reload, and the activity
 * finishes.
 */
package com.ellevan.jegotrip.ui.register;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.login2.LoginDone;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 昵称和头像的提交结果: 成功时更新本地用户, 通知"我的"页刷新并结束; 失败时提示原因.
 */
class RegisterCallback extends StringCallback {

    private final RegisterStep4Activity activity;

    RegisterCallback(RegisterStep4Activity activity) {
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
            // optString gives "" for a missing code, so a reply without a code counts as a
            // failure.
            if (!"0".equals(json.optString("code"))) {
                Toast.makeText(activity, LoginDone.message(json.optString("msg"), activity.getString(R.string.text_fail)),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        User user = SysApplication.getInstance().getCurrentUser();
        if (user != null) {
            user.setNick_Name(activity.nickname);
            // An empty headImageUrl means no new avatar was uploaded, so the user's existing icon
            // is kept rather than blanked.
            if (!TextUtils.isEmpty(activity.headImageUrl)) {
                user.setIcon(activity.headImageUrl);
            }
            // Only a logged-in user is updated and cached; with no current user the event is still
            // posted and the screen still closes.
            user.cache();
        }
        EventBus.getDefault().post(new OnUserInfoUpdateEvent());
        activity.finish();
    }
}
