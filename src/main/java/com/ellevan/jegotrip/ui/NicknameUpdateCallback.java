/*
 * Handles the answer to a nickname change request, and every path first dismisses the progress
 * dialog. On code "0", the nickname captured when the request was made is written into the cached
 * current user. An update event is then posted on the default EventBus before the screen closes.
 * On "429", the app's re-login runs and the screen also closes.
 */
package com.ellevan.jegotrip.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.OnUserInfoUpdateEvent;
import com.ellevan.jegotrip.entity.User;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 修改昵称的结果: 成功时更新本地用户, 通知各页刷新后返回; 登录失效 (429) 时重新登录; 其他
 * 失败提示原因.
 */
class NicknameUpdateCallback extends StringCallback {

    private final UpdateNicknameActivity activity;
    private final String nickname;

    NicknameUpdateCallback(UpdateNicknameActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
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
            String code = json.optString("code");
            if ("0".equals(code)) {
                User user = SysApplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setNick_Name(nickname);
                    user.cache();
                }
                EventBus.getDefault().post(new OnUserInfoUpdateEvent());
                activity.finish();
            } else if ("429".equals(code)) {
                SysApplication.getInstance().reLogin(activity);
                activity.finish();
            } else {
                // The server's "msg" text is shown if present, otherwise the generic failure
                // string. The screen stays open in this case.
                String msg = json.optString("msg");
                Toast.makeText(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.text_fail) : msg,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A body that is not JSON, or any exception thrown while updating the user or posting
            // the event, ends in the generic failure toast.
            Toast.makeText(activity, R.string.text_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
