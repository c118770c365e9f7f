/*
 * Holds one recommended item as a flat bean that covers every item kind. The int type decides
 * which group of fields applies, and the other fields stay at their defaults: null for Strings and
 * 0 for ints. Being Serializable, an item can be passed whole in an Intent or Bundle.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * One "guess you like" item of the home page (body.itemData[]). type: 1 place, 2 article,
 * 3 goods, 4 coupon; only the fields of its type are filled.
 */
public class RecoPaResp implements Serializable {

    /**
     * An int id, unlike the String product_id of the product beans, and 0 when absent.
     */
    private int id;
    private String name;
    private String img;
    /**
     * Compared as an int, for example type == 3 for goods; an item whose type is missing reads as
     * 0 and matches none of the kinds 1 to 4.
     */
    private int type;
    private String comment;
    /**
     * isBooking and isCoupon are ints used as flags, so absence and an explicit 0 look the same.
     */
    private int isBooking;
    private int isCoupon;
    private String star;
    private String location;
    private String distance;
    /**
     * The getter returns this array itself, so a caller that changes an element changes the item;
     * the field is null unless it is set.
     */
    private String[] tagSubs;
    private String authorFace;
    private String authorName;
    private String staticPath;
    /**
     * pageViews is text, so counts cannot be summed or compared without parsing.
     */
    private String pageViews;
    private String isPraise;
    private String link;
    private String desc;
    /**
     * Both prices stay Strings, so showing a discount or comparing them needs parsing, because as
     * text "99" sorts after "100".
     */
    private String originalPrice;
    private String price;
    private String commodityType;
    private String couponType;
    private String discountMsg;
    private String receiveCount;
    /**
     * A storeId of 0 cannot be told apart from no store, since the int defaults to 0.
     */
    private int storeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getIsBooking() {
        return isBooking;
    }

    public void setIsBooking(int isBooking) {
        this.isBooking = isBooking;
    }

    public int getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(int isCoupon) {
        this.isCoupon = isCoupon;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String[] getTagSubs() {
        return tagSubs;
    }

    public void setTagSubs(String[] tagSubs) {
        this.tagSubs = tagSubs;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getStaticPath() {
        return staticPath;
    }

    public void setStaticPath(String staticPath) {
        this.staticPath = staticPath;
    }

    public String getPageViews() {
        return pageViews;
    }

    public void setPageViews(String pageViews) {
        this.pageViews = pageViews;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    public void setReceiveCount(String receiveCount) {
        this.receiveCount = receiveCount;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
