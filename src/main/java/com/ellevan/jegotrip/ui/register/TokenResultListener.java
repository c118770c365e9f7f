/*
 * Receives the carrier SDK's number-fetch result for RegisterStep1Activity. A null result is
 * ignored. A result with a "token" key shows the one-key dialog with "securityphone" and the
 * token, posted through runOnUiThread. Otherwise the "des" reason is logged, or the whole JSON
 * when "des" is absent.
 */
package com.ellevan.jegotrip.ui.register;

import com.cmic.cmccssolibrary.auth.TokenListener;

import org.json.JSONObject;

/**
 * 运营商 SDK 的取号结果: 有令牌时 (主线程) 提示用本机号码一键注册; 没有时 (SDK 不可用、
 * 取号失败) 只记录原因, 用户照常输入号码注册.
 */
class TokenResultListener implements TokenListener {

    private final RegisterStep1Activity activity;

    TokenResultListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetTokenComplete(final JSONObject jsonobj) {
        if (jsonobj == null) {
            return;
        }
        if (jsonobj.has("token")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showOneKeyLoginDialog(jsonobj.optString("securityphone"), jsonobj.optString("token"));
                }
            });
        } else {
            // With no token the user simply goes on to type a number; the logged text is the only
            // trace of the failure.
            activity.logTokenResult(jsonobj.optString("des", jsonobj.toString()));
        }
    }
}
