/*
 * Serializable holder for the photos of one city in one period: the photo list plus year, month,
 * the counts of evaluations and images, and the city name.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.util.List;

import java.io.Serializable;

/**
 * A city a user posted photos in, with the photos.
 */
public class PersonalPagePhotosCityInfo implements Serializable {
    /**
     * May be null when never set, so check before iterating; its length need not equal imgTotal,
     * since the two are set independently.
     */
    private List<PersonalPagePhotosInfo> imagList;
    /**
     * Year and month are kept as strings, exactly as given.
     */
    private String year;
    private String month;
    private int evaluateTotal;
    private int imgTotal;
    private String city;

    public List<PersonalPagePhotosInfo> getImagList() {
        return imagList;
    }

    public void setImagList(List<PersonalPagePhotosInfo> imagList) {
        this.imagList = imagList;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getEvaluateTotal() {
        return evaluateTotal;
    }

    public void setEvaluateTotal(int evaluateTotal) {
        this.evaluateTotal = evaluateTotal;
    }

    public int getImgTotal() {
        return imgTotal;
    }

    public void setImgTotal(int imgTotal) {
        this.imgTotal = imgTotal;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
