/*
 * Holds one destination entry as a mutable Serializable bean: numeric ids, a name and an English
 * name, an image string and a show-more flag. Each is read and written through a getter and setter
 * with no checks or conversion.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

public class DisCoverResp implements Serializable {
    /**
     * destinationId, cityId and countryId are boxed, so they are null until set, and unboxing an
     * unset one into an int throws NullPointerException.
     */
    private Integer destinationId;  // 目的地id
    private Integer cityId;         // 城市id
    private String destinationName; // 目的地名称
    private String destinationNameEn; // 目的地英文名称
    private String destinationImage; // 目的地图片
    /**
     * Primitive, so an object whose setter never ran reports false.
     */
    private boolean showMore;       // 是否显示更多
    /**
     * countryId is not among the values toString prints, so it is absent from any text produced
     * from this object.
     */
    private Integer countryId;      //国家的ID

    public Integer getCityId() {
        return cityId;
    }

    public Integer getCountryId() {
        return countryId;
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

    public boolean isShowMore() {
        return showMore;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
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

    @Override
    public String toString() {
        // Unset names and image print as 'null' in quotes, and unset ids print as a bare null.
        return "DisCoverResp{" +
                "destinationId=" + destinationId +
                ", cityId=" + cityId +
                ", destinationName='" + destinationName + '\'' +
                ", destinationNameEn='" + destinationNameEn + '\'' +
                ", destinationImage='" + destinationImage + '\'' +
                ", showMore=" + showMore +
                '}';
    }
}
