/*
 * All reply handling comes from OneKeyLoginCallback, built with the page and the access token.
 */
package com.ellevan.jegotrip.ui.login2;

/**
 * 第三方账号一键绑定本机号码的应答: 处理与一键登录相同.
 */
class ThirdLoginCallback extends OneKeyLoginCallback {

    ThirdLoginCallback(PhoneLoginOneKeyActivity activity, String accessToken, String openId) {
        super(activity, accessToken);
    }
}
