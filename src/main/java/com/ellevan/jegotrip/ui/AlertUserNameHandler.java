/*
 * Handles the results of a user-name change on the main looper, so network callbacks can post from
 * any thread. Every message first dismisses the progress, then its what value picks the branch.
 */
package com.ellevan.jegotrip.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.User;

/**
 * 修改用户名的结果 (主线程): 成功时本地用户换成新名字并记为已改过, 返回设置页; 登录失效时
 * 提示重新登录; 其他失败提示原因.
 */
class AlertUserNameHandler extends Handler {

    static final int OK = 0;
    static final int TOKEN_EXPIRED = 429;
    static final int FAILED = -1;
    static final String KEY_USER_NAME = "user_name";

    private final AlertUserNameActivity activity;

    AlertUserNameHandler(AlertUserNameActivity activity) {
        // The main looper is fixed here, so handleMessage always touches views on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgress();
        if (msg.what == OK) {
            User user = SysApplication.getInstance().getCurrentUser();
            // With no current user the local update is skipped, but the screen still reports
            // RESULT_OK.
            if (user != null) {
                user.setUsername(msg.getData().getString(KEY_USER_NAME));
                // The value "1" records that the one allowed change has been used.
                user.setIs_update_name("1");
                user.cache();
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (msg.what == TOKEN_EXPIRED) {
            // A 429 code shows the forced-offline dialog instead of a toast.
            new UmengPushDialog(activity, activity, activity.getString(R.string.outline_worn),
                    activity.getString(R.string.force_off), activity.getString(R.string.relogin),
                    activity.getString(R.string.i_see)).show();
        } else {
            // obj is null for network or parse failures, so text_fail is shown then.
            String text = (String) msg.obj;
            Toast.makeText(activity, TextUtils.isEmpty(text) ? activity.getString(R.string.text_fail) : text,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
