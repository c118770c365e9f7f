package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * The current location handed to H5 pages and React Native (getLocalInfo), as JSON; city and country URL-encoded.
 */
public class LocationBean implements Serializable {
    private String city;
    private String country;
    private String lat;
    private String lon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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
}
