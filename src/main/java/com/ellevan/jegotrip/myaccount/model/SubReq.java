/*
 * Write-only holder of a single token string, null until set.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 只带token的请求参数.
 */
public class SubReq {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
