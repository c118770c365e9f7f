package com.ellevan.jegotrip.ui.login2;

/**
 * 第三方账号绑定手机号 (手机号 + 验证码 + open_id) 的登录应答: 处理与凭证登录相同.
 */
class BindLoginCallback extends AuthLoginCallback {

    BindLoginCallback(PhoneLoginByAuthCodeActivity activity) {
        super(activity);
    }
}
