package com.ellevan.jegotrip.entity;

/**
 * 按IP查询国家码的请求参数; an empty ip lets the server use the caller's address.
 */
public class CountryCodeReq {

    private String ip;

    public void setIp(String ip) {
        this.ip = ip;
    }
}
