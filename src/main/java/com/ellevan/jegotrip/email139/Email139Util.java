/*
 * Opens the 139 mail single sign-on page inside NewWebViewActivity. Each method builds a login
 * address from the phone number and SSO id, puts it in the intent extra "URL_FLAG" and starts the
 * activity from the given context.
 */
package com.ellevan.jegotrip.email139;

import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.ui.NewWebViewActivity;

public class Email139Util {


    /**
     * 跳转登录页面
     */
    public static void launchSsoLogin(Context context, String mbnumber, String ssoid) {
        // The values are joined into the query string without URL encoding, so mbnumber and ssoid
        // must already be valid query text.
        String content = "https://ssointerface.mail.10086.cn/ssointerface/SSOLogin?Mobile_No=" + mbnumber + "&Flag=52&SSOID=" + ssoid;
        Intent intent = new Intent();
        intent.putExtra("URL_FLAG", content);
        intent.setClass(context, NewWebViewActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity as the context.
        context.startActivity(intent);
    }

    /**
     * 跳转邮箱
     */
    public static void launchSsoMail(Context context, String mbnumber, String mailto, String ssoid) {
        // This builds the same request as launchSsoLogin, with a different Flag and an added
        // MailTo parameter; mailto is appended as given.
        String content = "https://ssointerface.mail.10086.cn/ssointerface/SSOLogin?Mobile_No=" + mbnumber + "&Flag=58&MailTo=" + mailto + "&SSOID=" + ssoid;
        Intent intent = new Intent();
        intent.putExtra("URL_FLAG", content);
        intent.setClass(context, NewWebViewActivity.class);
        context.startActivity(intent);
    }


}
