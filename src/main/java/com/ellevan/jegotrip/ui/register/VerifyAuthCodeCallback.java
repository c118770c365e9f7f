/*
 * Reuses AuthCodeSendCallback unchanged for codes sent after the image captcha check.
 */
package com.ellevan.jegotrip.ui.register;

/**
 * 图形验证码通过后按其凭证发送的注册验证码: 结果处理与直接发送时相同.
 */
class VerifyAuthCodeCallback extends AuthCodeSendCallback {

    VerifyAuthCodeCallback(RegisterStep2Activity activity) {
        super(activity);
    }
}
