package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.resetPassword: the new password and the p_token that allows it.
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
