/*
 * Static helpers shared by the login callbacks. finish first writes process-wide state: login
 * flags and push alias in SysApplication, two preference keys, and three EventBus events. It then
 * starts SetupPWDActivity when needed, and only after that closes the five login page classes and
 * the caller.
 */
package com.ellevan.jegotrip.ui.login2;

import android.app.Activity;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ScreenActivityManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录完成后的共同收尾 (验证码、密码、账号、一键、第三方登录): 记下登录状态和推送别名,
 * 记住这次用的号码和登录方式 (手机号登录页据此选择验证码或密码登录), 通知各页刷新;
 * 从未设过密码的首次登录转去设置密码; 最后关闭登录各页.
 */
public final class LoginDone {

    public static final String BY_AUTHCODE = "by_authcode";
    public static final String BY_ACCOUNT = "by_account";

    private LoginDone() {
    }

    public static void finish(Activity activity, User user, String areaCode, String phoneNumber, String countryName,
                       String loginType) {
        SysApplication app = SysApplication.getInstance();
        app.setIsLogin(true);
        app.setLoginSuc("1");
        if (user != null && !TextUtils.isEmpty(user.getAccountid())) {
            app.setAlias(user.getAccountid(), "JEGO_TRIP");
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The three values are joined by '#': "+86", "12345" and "China" give
            // "+86#12345#China". A null country leaves the last field empty.
            UIHelper.setProperty(activity, "last_login_account_info",
                    areaCode + "#" + phoneNumber + "#" + (countryName == null ? "" : countryName));
            // A second key, area code plus number such as "+8612345", maps to BY_AUTHCODE or
            // BY_ACCOUNT. Neither key is written when the number is empty.
            UIHelper.setProperty(activity, areaCode + phoneNumber, loginType);
        }
        EventBus.getDefault().post(new RefreshFlag());
        EventBus.getDefault().post(new PageRefreshBean());
        EventBus.getDefault().post(new LoginSuccessEvent());
        // Password setup opens only when is_update_pwd is "0" and the app login count is 0 or 1; a
        // count of 2 skips it.
        if (user != null && "0".equals(user.getIs_update_pwd()) && user.getApp_login_count() <= 1) {
            SetupPWDActivity.start(activity, user.getToken(), user.getNick_Name());
        }
        ScreenActivityManager manager = ScreenActivityManager.getInstance();
        manager.finishActivity(PhoneLoginActivity.class);
        manager.finishActivity(PhoneLoginByAuthCodeActivity.class);
        manager.finishActivity(PhoneLoginByPasswordActivity.class);
        manager.finishActivity(PhoneLoginByAccountActivity.class);
        manager.finishActivity(PhoneLoginOneKeyActivity.class);
        // The caller is closed as well, whatever its class.
        activity.finish();
    }

    /**
     * 失败应答的提示: 服务端的 msg, 没有时用 fallback.
     */
    public static String message(String msg, String fallback) {
        return TextUtils.isEmpty(msg) ? fallback : msg;
    }
}
