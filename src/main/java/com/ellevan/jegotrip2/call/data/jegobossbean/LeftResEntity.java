/*
 * Answer of left. total is a long in seconds, and current_country is a country code string.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * left 结果: 可用的通话时长(秒)和当前所在的国家码.
 */
public class LeftResEntity {

    private long total;
    private String current_country;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getCurrent_country() {
        return current_country;
    }

    public void setCurrent_country(String current_country) {
        this.current_country = current_country;
    }
}
