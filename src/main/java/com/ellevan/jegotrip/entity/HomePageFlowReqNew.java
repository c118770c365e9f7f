/*
 * Holds three string parameters, store id, country and muti_country, for a request; each stays
 * null until its setter runs, and no checking or formatting happens here.
 */
package com.ellevan.jegotrip.entity;

public class HomePageFlowReqNew {
    private String store_id;
    private String country;
    private String muti_country;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getCountry() {
        return country;
    }

    public String getMuti_country() {
        return muti_country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMuti_country(String muti_country) {
        this.muti_country = muti_country;
    }

}
