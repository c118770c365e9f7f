/*
 * One country of the dial configuration, with getters and setters for its code, Chinese name and
 * first letter. toString prints the code and name but leaves out firstLetter.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * 拨号配置中的一个国家: 国家码(不带 "+"), 中文名, 以及国家列表排序用的首字母.
 */
public class DialProFileCountryInfo implements Serializable {

    private String country_code;
    private String country_cname;
    /**
     * firstLetter is set separately from country_cname, and nothing here derives it from the name,
     * so whoever fills the object must keep the two consistent for sorting to work.
     */
    private String firstLetter;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_cname() {
        return country_cname;
    }

    public void setCountry_cname(String country_cname) {
        this.country_cname = country_cname;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public String toString() {
        return "DialProFileCountryInfo{" +
                "country_code='" + country_code + '\'' +
                ", country_cname='" + country_cname + '\'' +
                '}';
    }
}
