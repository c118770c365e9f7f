/*
 * Mutable holder pairing one float traffic value with a date kept as a plain String; nothing
 * parses or checks that date.
 */
package com.ellevan.jegotrip.entity;

public class TrafficDailyEntity {
    private float traffic;
    private String trndate;

    public float getTraffic() {
        return traffic;
    }

    public void setTraffic(float traffic) {
        this.traffic = traffic;
    }

    public String getTrndate() {
        return trndate;
    }

    public void setTrndate(String trndate) {
        this.trndate = trndate;
    }

}
