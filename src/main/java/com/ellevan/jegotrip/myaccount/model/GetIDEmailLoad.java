/*
 * Write-only email, password and login-type strings, stored as passed in, with no check of any
 * field here.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 邮箱登录请求参数.
 */
public class GetIDEmailLoad {

    private String email;
    private String password;
    private String logintype;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }
}
