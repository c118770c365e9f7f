/*
 * Write-only pair of email and type strings; the type is set by the caller and not checked here.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 获取邮箱验证码请求参数.
 */
public class GetEmailCodeReq {

    private String email;
    private String type;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }
}
