package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * A region and the countries in it (assets/country_area.txt), to group multi-country packages.
 */
public class CountryAreaEntity implements Serializable {
    private String name;    //地区名称
    private String area;    //该地区的国家, 以顿号分隔

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
