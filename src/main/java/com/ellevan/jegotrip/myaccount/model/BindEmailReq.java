/*
 * Two write-only strings, the email and its verify code; no getters exist, so only reflection
 * reads them.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 绑定邮箱请求参数.
 */
public class BindEmailReq {

    private String email;
    private String verify_code;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
