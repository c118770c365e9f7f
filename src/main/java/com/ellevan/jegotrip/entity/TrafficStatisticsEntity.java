/*
 * Mutable record of one traffic sample. It holds phone and network context as Strings, received
 * and sent counters and their starting values as longs, a float overall total, and day and
 * year-month keys as ints. No method derives one field from another, so totals, starting values
 * and keys stay consistent only if callers set them together.
 */
package com.ellevan.jegotrip.entity;

public class TrafficStatisticsEntity {
    private String mobile;
    private String location;
    private String netWorkType;
    private String netWorkCountryIso;
    /**
     * Unlike the long rx and tx counters, this is a float, which holds integers exactly only up to
     * 2^24 (16,777,216); for example, 16,777,217 is stored as 16,777,216. Nothing here keeps it
     * equal to any sum of the counters.
     */
    private float allTraffic;
    private long rxTraffic;
    private long txTraffic;
    /**
     * Starting counter values kept beside the current rx and tx counters; any difference between
     * them is left to callers to compute.
     */
    private long startTx;
    private long startRx;
    /**
     * Both int keys read 0 until set, so an unset entity cannot be told apart from one set to 0.
     */
    private int date;
    private int yearMonth;
    private String simWorkCountryIso;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public String getNetWorkCountryIso() {
        return netWorkCountryIso;
    }

    public void setNetWorkCountryIso(String netWorkCountryIso) {
        this.netWorkCountryIso = netWorkCountryIso;
    }

    public float getAllTraffic() {
        return allTraffic;
    }

    public void setAllTraffic(float allTraffic) {
        this.allTraffic = allTraffic;
    }

    public long getRxTraffic() {
        return rxTraffic;
    }

    public void setRxTraffic(long rxTraffic) {
        this.rxTraffic = rxTraffic;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getTxTraffic() {
        return txTraffic;
    }

    public void setTxTraffic(long txTraffic) {
        this.txTraffic = txTraffic;
    }

    public String getSimWorkCountryIso() {
        return simWorkCountryIso;
    }

    public void setSimWorkCountryIso(String simWorkCountryIso) {
        this.simWorkCountryIso = simWorkCountryIso;
    }

    public long getStartRx() {
        return startRx;
    }

    public void setStartRx(long startRx) {
        this.startRx = startRx;
    }

    public long getStartTx() {
        return startTx;
    }

    public void setStartTx(long startTx) {
        this.startTx = startTx;
    }

    public int getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(int yearMonth) {
        this.yearMonth = yearMonth;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

}
