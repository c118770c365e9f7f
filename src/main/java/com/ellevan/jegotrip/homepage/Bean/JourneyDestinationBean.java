/*
 * Carries one destination: ids for the destination, city and country, names in two forms, an
 * image, a thumbnail, a country name, a silkBag string and a showMore flag, all set and read
 * through plain accessors. It implements Serializable, and every field is a String, a boolean or
 * an Integer, so an instance serializes whole.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

public class JourneyDestinationBean implements Serializable {

    /**
     * The three ids are Integer wrappers, so they start as null. Assigning a getter result to an
     * int unboxes it and throws NullPointerException when the id was never set.
     */
    private Integer destinationId;
    private Integer cityId;
    private Integer countryId;

    /**
     * showMore is a primitive boolean and stays false until setShowMore(true) is called.
     */
    private boolean showMore;

    private String destinationName;
    private String destinationNameEn;

    private String destinationImage;
    private String countryName;

    private String silkBag;
    private String thumbnail;

    public Integer getCityId() {
        return cityId;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public Integer getDestinationId() {
        return destinationId;
    }

    public String getDestinationImage() {
        return destinationImage;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getDestinationNameEn() {
        return destinationNameEn;
    }

    public String getSilkBag() {
        return silkBag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDestinationId(Integer destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationImage(String destinationImage) {
        this.destinationImage = destinationImage;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDestinationNameEn(String destinationNameEn) {
        this.destinationNameEn = destinationNameEn;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setSilkBag(String silkBag) {
        this.silkBag = silkBag;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        // Integer ids print without quotes and show null when unset, while String fields are
        // quoted, so a fresh instance prints destinationId=null beside destinationName='null'.
        return "JourneyDestinationBean{" +
                "destinationId=" + destinationId +
                ", cityId=" + cityId +
                ", countryId=" + countryId +
                ", showMore=" + showMore +
                ", destinationName='" + destinationName + '\'' +
                ", destinationNameEn='" + destinationNameEn + '\'' +
                ", destinationImage='" + destinationImage + '\'' +
                ", countryName='" + countryName + '\'' +
                ", silkBag='" + silkBag + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}
