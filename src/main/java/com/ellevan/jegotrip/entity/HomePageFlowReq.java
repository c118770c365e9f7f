/*
 * Write-only request for the home page data packages: country and store id, with setters only and
 * null until set.
 */
package com.ellevan.jegotrip.entity;

/**
 * 首页流量套餐请求参数.
 */
public class HomePageFlowReq {

    private String country;
    private String store_id;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
