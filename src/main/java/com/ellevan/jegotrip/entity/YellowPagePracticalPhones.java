package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 黄页实用电话中的一个商户: 名称, logo, 网址, 所在国家/省/市/区, 经纬度和商户电话列表.
 */
public class YellowPagePracticalPhones implements Serializable {

    private String merchantId;
    private String logo;
    private String name;
    private String type;
    private String websiteUrl;
    private String websiteDesc;
    private String countryId;
    private String countryName;
    private String provinceId;
    private String privinceName;
    private String cityId;
    private String cityName;
    private String areaId;
    private String areaName;
    private String lat;
    private String lon;
    private String keys;
    private String display_nearby_entrance;
    private String display_address_book;
    private String is_online;
    private List<YpsPhone> ypsPhoneList;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getWebsiteDesc() {
        return websiteDesc;
    }

    public void setWebsiteDesc(String websiteDesc) {
        this.websiteDesc = websiteDesc;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getPrivinceName() {
        return privinceName;
    }

    public void setPrivinceName(String privinceName) {
        this.privinceName = privinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getDisplay_nearby_entrance() {
        return display_nearby_entrance;
    }

    public void setDisplay_nearby_entrance(String display_nearby_entrance) {
        this.display_nearby_entrance = display_nearby_entrance;
    }

    public String getDisplay_address_book() {
        return display_address_book;
    }

    public void setDisplay_address_book(String display_address_book) {
        this.display_address_book = display_address_book;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public List<YpsPhone> getYpsPhoneList() {
        return ypsPhoneList;
    }

    public void setYpsPhoneList(List<YpsPhone> ypsPhoneList) {
        this.ypsPhoneList = ypsPhoneList;
    }
}
