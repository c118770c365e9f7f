package com.ellevan.jegotrip.myaccount.model;

/**
 * 重置密码请求参数; p_token comes from the verify-code check.
 */
public class SetPwReq {

    private String password;
    private String p_token;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setP_token(String p_token) {
        this.p_token = p_token;
    }
}
