/*
 * Entry page that picks how phone login opens. With READ_PHONE_STATE granted it asks
 * QuickLoginUtils for a token; without it, it behaves as if it got an empty token. receiveToken
 * then opens the plain or one-key phone login page and finishes itself.
 */
package com.ellevan.jegotrip.ui.login2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip2.call.util.QuickLoginUtils;

/**
 * 登录入口 (UIHelper.login, 登录失效, 推送的重新登录): 能读取手机状态时先向运营商一键登录
 * SDK 取令牌, 然后打开手机号登录页; 取到令牌时该页另提供一键登录.
 */
public class LoginActivity extends Activity implements QuickLoginUtils.TokenListen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No permission request is made here; without the grant the empty-token path runs at once.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            new QuickLoginUtils(this, this).getToken(this);
        } else {
            receiveToken("", "");
        }
    }

    @Override
    public void receiveToken(String token, String securityphone) {
        // If this page is already finishing when the token arrives, no login page is opened.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            PhoneLoginActivity.start(this);
        } else {
            PhoneLoginActivity.startWithParams(this, getString(R.string.phone_login_onekey), securityphone,
                    token, PhoneLoginActivity.MODE_LOGIN, null, null);
        }
        // Finishes in both branches, so this page does not stay in the back stack.
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets callers start login from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
