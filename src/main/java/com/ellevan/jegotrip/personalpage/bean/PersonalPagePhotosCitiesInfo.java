/*
 * Serializable holder that groups a country, a city name and a month with the
 * PersonalPagePhotosCityInfo that holds that city's photos and totals.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.io.Serializable;

/**
 * One page of a user's photo cities (countries with their cities), with the paging.
 */
public class PersonalPagePhotosCitiesInfo implements Serializable {
    private String country;
    /**
     * The city name here has only a setter; cityInfo carries its own city, year and month
     * alongside the photo list.
     */
    private String city;
    private String month;
    private PersonalPagePhotosCityInfo cityInfo;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public PersonalPagePhotosCityInfo getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(PersonalPagePhotosCityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
