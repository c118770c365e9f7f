/*
 * Reuses AuthCodeRequestCallback's reply handling unchanged for the SMS code sent after the image
 * check.
 */
package com.ellevan.jegotrip.ui.login2;

/**
 * 图形验证码通过后按其凭证发送的短信验证码: 结果的处理与直接发送时相同.
 */
class VerifyAuthCodeCallback extends AuthCodeRequestCallback {

    VerifyAuthCodeCallback(PhoneLoginByAuthCodeActivity activity) {
        super(activity);
    }
}
