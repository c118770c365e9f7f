/*
 * Holds one DialProFileCountryInfo and a list of them, each with a getter and setter. Both start
 * null, and the list setter keeps the reference it is given.
 */
package com.ellevan.jegotrip.entity;

import java.util.List;

public class DialProFileCountryInfoEntityList {

    private DialProFileCountryInfo dialProFileCountryInfo;

    private List<DialProFileCountryInfo> dialProFileCountryInfoList;

    public DialProFileCountryInfo getDialProFileCountryInfo() {
        return dialProFileCountryInfo;
    }

    public void setDialProFileCountryInfo(DialProFileCountryInfo dialProFileCountryInfo) {
        this.dialProFileCountryInfo = dialProFileCountryInfo;
    }

    public List<DialProFileCountryInfo> getDialProFileCountryInfoList() {
        return dialProFileCountryInfoList;
    }

    public void setDialProFileCountryInfoList(List<DialProFileCountryInfo> dialProFileCountryInfoList) {
        this.dialProFileCountryInfoList = dialProFileCountryInfoList;
    }

    /**
     * Prints the single entry and the list through their own toString methods; unset members print
     * as null.
     */
    @Override
    public String toString() {
        return "DialProFileCountryInfoEntityList{" +
                "dialProFileCountryInfo=" + dialProFileCountryInfo +
                ", dialProFileCountryInfoList=" + dialProFileCountryInfoList +
                '}';
    }
}
