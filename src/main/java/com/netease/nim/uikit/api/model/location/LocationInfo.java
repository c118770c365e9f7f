/*
 * Plain mutable holder of coordinates and address parts, with no logic or validation.
 */
package com.netease.nim.uikit.api.model.location;

public class LocationInfo {
    public double longitude;
    public double latitude;

    public String country;       // 地址国家
    public String countryCode;   // 国家码

    public String city;          // 地址城市
    public String cityCode;      // 城市编号

    public String address;
}
