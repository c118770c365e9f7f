/*
 * Turns the one-key registration dialog's choice into a login with the carrier token, or into
 * discarding that token.
 */
package com.ellevan.jegotrip.ui.register;

import com.ellevan.jegotrip.ui.login2.dialog.OneKeyLoginDialog;

/**
 * 一键注册弹窗: 确认 (注册模式) 时凭令牌一键登录开户; 取消时丢弃令牌.
 */
class OneKeyLoginDialogListener implements OneKeyLoginDialog.OnItemClickListener {

    private final RegisterStep1Activity activity;
    private final String token;

    OneKeyLoginDialogListener(RegisterStep1Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onClick(int type) {
        // Only MODE_REGISTER uses the token; any other value, including cancel (-1), clears it.
        if (type == OneKeyLoginDialog.MODE_REGISTER) {
            activity.oneKeyLogin(token);
        } else {
            activity.clearToken();
        }
    }
}
