/*
 * Serializable bean for a popular-destination data package: commodity name, country code and
 * country name, Strings with plain getters and setters. No value is checked or derived, so the
 * code and the name can disagree if they are set inconsistently.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * 热门目的地流量包
 */
public class HotAreasFlowPackEntity implements Serializable {

    /**
     * 商品名字
     */
    private String commodityName;

    /**
     * 国家代码
     */
    private String countryCode;

    /**
     * 国家名字
     */
    private String countryName;

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
