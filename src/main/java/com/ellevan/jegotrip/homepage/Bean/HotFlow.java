/*
 * Holds one destination entry with its name, country code, minimum price, image, discount label,
 * hot flag and sort number, set and read through plain accessors with no logic between them. It
 * implements Serializable, and all its fields are primitives or Strings, so an instance can be
 * serialized whole.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

public class HotFlow implements Serializable {

    /**
     * id, updateUser and sortNum are primitive ints, so an unset value reads as 0, not null, and
     * cannot be told apart from a real zero.
     */
    private int id;
    private int updateUser;

    /**
     * The pair isHot() and setHot() names the bean property "hot" while the field is named isHot,
     * so mapping by field name and mapping by accessor name see different keys.
     */
    private boolean isHot;
    private String destinationName;
    private String countryCode;

    /**
     * The price is kept as text, so callers must parse it before comparing or computing with it.
     */
    private String minPrice;
    private String imageUrl;
    private String discountLabel;
    private String classifyId;
    private String updateTime;

    private int sortNum;

    public String getClassifyId() {
        return classifyId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    @Override
    public String toString() {
        // String fields and the int sortNum are wrapped in single quotes, so sortNum 3 prints as
        // sortNum='3', and a null String prints as 'null'.
        return "HotFlow{" +
                "id=" + id +
                ", updateUser=" + updateUser +
                ", isHot=" + isHot +
                ", destinationName='" + destinationName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", sortNum='" + sortNum + '\'' +
                ", classifyId='" + classifyId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", discountLabel='" + discountLabel + '\'' +
                '}';
    }
}
