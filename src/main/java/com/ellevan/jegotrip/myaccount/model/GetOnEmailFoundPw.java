/*
 * Write-only email and verify-code pair; any field left unset stays null.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 邮箱找回密码请求参数.
 */
public class GetOnEmailFoundPw {

    private String email;
    private String verify_code;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
