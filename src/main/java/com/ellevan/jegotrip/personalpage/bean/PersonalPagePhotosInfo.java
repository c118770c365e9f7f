/*
 * Serializable holder for one posted photo with its poster and place: two picture fields, ids,
 * poster icon and nickname, text, country, city, address, their codes, creation time and
 * coordinates. Every field is a string with a plain getter and setter pair, and no value is
 * checked or converted.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.io.Serializable;

/**
 * One photo a user posted.
 */
public class PersonalPagePhotosInfo implements Serializable {
    /**
     * imag and imgUrl are stored independently; nothing here fills one from the other.
     */
    private String imag;
    /**
     * Ids are strings here, while PersonalPageEvaluateInfo keeps its id and userId as ints, so
     * passing values between them needs conversion.
     */
    private String id;
    private String userId;
    private String icon;
    private String nickName;
    private String content;
    private String imgUrl;
    private String country;
    private String city;
    private String address;
    /**
     * The codes sit beside the display names country and city; setting one does not update the
     * other.
     */
    private String cityCode;
    private String countryCode;
    private String createTime;
    /**
     * Coordinates are text; any numeric use needs parsing, and a null or malformed string must be
     * handled by the reader.
     */
    private String longitude;
    private String latitude;

    public String getImag() {
        return imag;
    }

    public void setImag(String imag) {
        this.imag = imag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
