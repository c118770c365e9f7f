package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of the SMS code checks (verification code and the fields it belongs to).
 */
public class SubReq {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
