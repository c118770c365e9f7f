/*
 * Request body for left: the dialed country code and the caller's location, both as strings.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * left 请求: 拨打的国家码和所在地, 查询可用的通话时长.
 */
public class LeftReqEntity {

    private String country_code;
    private String location;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
