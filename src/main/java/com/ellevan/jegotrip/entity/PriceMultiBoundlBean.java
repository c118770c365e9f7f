/*
 * Holds group, display, price and type text for one entry as plain strings with matching getters
 * and setters, none of which check or convert values. Because every field is a String and the
 * class is Serializable, instances can go through Java serialization as they are. toString lists
 * every field in declaration order inside single quotes, and a field that was never set prints as
 * 'null', for example price='null'. Two price fields, price and allPrice, are kept side by side;
 * nothing in this class relates them or computes one from the other.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

public class PriceMultiBoundlBean implements Serializable {

    /**
     * Fields are package-private, so code in com.ellevan.jegotrip.entity can read and write them
     * without the accessors.
     */
    String groupName;
    String clickExtraInfo;
    String showContent;
    String price;
    String allPrice;
    String moretype;
    String type;
    String country_ab;

    public String getAllPrice() {
        return allPrice;
    }

    public String getClickExtraInfo() {
        return clickExtraInfo;
    }

    public String getCountry_ab() {
        return country_ab;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMoretype() {
        return moretype;
    }

    public String getPrice() {
        return price;
    }

    public String getShowContent() {
        return showContent;
    }

    public String getType() {
        return type;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public void setClickExtraInfo(String clickExtraInfo) {
        this.clickExtraInfo = clickExtraInfo;
    }

    public void setCountry_ab(String country_ab) {
        this.country_ab = country_ab;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMoretype(String moretype) {
        this.moretype = moretype;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PriceMultiBoundlBean{" +
                "groupName='" + groupName + '\'' +
                ", clickExtraInfo='" + clickExtraInfo + '\'' +
                ", showContent='" + showContent + '\'' +
                ", price='" + price + '\'' +
                ", allPrice='" + allPrice + '\'' +
                ", moretype='" + moretype + '\'' +
                ", type='" + type + '\'' +
                ", country_ab='" + country_ab + '\'' +
                '}';
    }
}
