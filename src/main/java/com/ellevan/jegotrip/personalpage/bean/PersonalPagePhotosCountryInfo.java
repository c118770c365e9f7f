/*
 * Bean for one country on a user's photo page: the country name, its native-language name, a year,
 * a creation time, a cover icon path and the list of city entries under it. It extends BaseBean so
 * it carries a type tag, and it is Serializable. toString renders it as JSON through Gson.
 */
package com.ellevan.jegotrip.personalpage.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页用户照片国家信息
 */
public class PersonalPagePhotosCountryInfo extends BaseBean implements Serializable {

    /**
     * 国家的名称
     */
    private String countryName;

    /**
     * 国家的英文名称
     */
    private String countryNameNative;

    /**
     * 国家的年份
     */
    private String year;

    /**
     * 国家的创建时间
     */
    private String creatTime;

    /**
     * 国家的封面路径
     */
    private String icon;

    /**
     * 该国对应的所有城市
     */
    private List<PersonalPagePhotosCityInfo> photosList;

    public PersonalPagePhotosCountryInfo() {
        // Every instance is tagged at construction through the inherited setType, using the fixed
        // string shown; callers that branch on the type see this value unless they set another.
        this.setType("personalPagePhotosCityInfo");
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryNameNative() {
        return countryNameNative;
    }

    public void setCountryNameNative(String countryNameNative) {
        this.countryNameNative = countryNameNative;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<PersonalPagePhotosCityInfo> getPhotosList() {
        return photosList;
    }

    public void setPhotosList(List<PersonalPagePhotosCityInfo> photosList) {
        this.photosList = photosList;
    }

    @Override
    public String toString() {
        // Gson serializes this instance's fields, including the nested city list, into a JSON
        // string.
        return new Gson().toJson(PersonalPagePhotosCountryInfo.this, PersonalPagePhotosCountryInfo.class);
    }
}
