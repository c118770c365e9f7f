/*
 * Holds the destination matched to the current location in seven fields, all written through
 * setters with no validation.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * The destination found for the current location (body.destinations[0]).
 */
public class LocationCityResp implements Serializable {

    /**
     * cityId, countryId and destinationId are separate ints, each 0 until set; none is derived
     * from another here.
     */
    private int cityId;
    private int countryId;
    private int destinationId;
    /**
     * The destination has a name and an English name, both text, alongside the image and silkBag
     * text below.
     */
    private String destinationName;
    private String destinationNameEn;
    private String destinationImage;
    private String silkBag;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDestinationNameEn(String destinationNameEn) {
        this.destinationNameEn = destinationNameEn;
    }

    public void setDestinationImage(String destinationImage) {
        this.destinationImage = destinationImage;
    }

    public void setSilkBag(String silkBag) {
        this.silkBag = silkBag;
    }
}
