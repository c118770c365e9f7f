package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.initPassword: the first password, DES-encrypted by the caller.
 */
public class InitPasswordReq {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
