/*
 * Any dialog button logs out through SysApplication, sets needKillProcess on the page, returns
 * RESULT_OK and finishes. setResult must come before finish, because Android delivers only a
 * result set before the activity finishes.
 */
package com.ellevan.jegotrip.ui.login2;

import android.app.Activity;
import android.content.DialogInterface;

import com.ellevan.jegotrip.application.SysApplication;

/**
 * 换绑手机号后的"请重新登录"确认: 结束本地会话, 把结果交回设置页, 页面关闭时应用重新启动.
 */
class RebootChangePhoneListener implements DialogInterface.OnClickListener {

    private final PhoneLoginByAuthCodeActivity activity;

    RebootChangePhoneListener(PhoneLoginByAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SysApplication.getInstance().logOut(activity);
        activity.needKillProcess = true;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
