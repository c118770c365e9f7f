/*
 * A serializable holder for a country code, a whitelist flag and a list of numbers, with getters
 * and setters only.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

public class WhiteBlack implements Serializable {

    private String country_code;//国家码
    private int is_whitelist;//是否在白名单(1在白名单0不在白名单)
    private List<String> listNum;//如果不在白名单，白名单号码

    public String getCountry_code() {
        return country_code;
    }

    /**
     * Returns the int exactly as stored. Nothing here limits it to 0 or 1.
     */
    public int getIs_whitelist() {
        return is_whitelist;
    }

    /**
     * Returns null until a list has been set, so callers must check before they iterate.
     */
    public List<String> getListNum() {
        return listNum;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setIs_whitelist(int is_whitelist) {
        this.is_whitelist = is_whitelist;
    }

    public void setListNum(List<String> listNum) {
        this.listNum = listNum;
    }
}
