/*
 * Holds one item of a custom home page module as plain fields, each read and written through its
 * own getter and setter with no checks or conversion, so a value comes back exactly as it was
 * stored. The class is Serializable and declares no serialVersionUID, so Java computes the stream
 * id from the class shape. Adding, removing or retyping a field changes that id, and instances
 * written before the change no longer deserialize.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One item of a custom home page module (api/destination/v1/init/cityCustomItemData, body.itemDataList[]).
 * Every item repeats the module's banner fields; type: 1 place, 2 article, 3 and 11 goods, 4 coupon.
 */
public class AdvBannerBean implements Serializable {

    /**
     * The next four fields hold the module's banner, not the item. The class comment says every
     * item repeats them, so the banner can be drawn from any single item.
     */
    private String bannerImage;
    private String title;
    private String subTitle;
    private String bannerLink;
    /**
     * itemDataId is text while id below is an int; they are separate values and neither is derived
     * from the other here.
     */
    private String itemDataId;
    private int id;
    private String name;
    private String img;
    /**
     * type selects which item kind from the class comment this is. A bean whose type was never set
     * keeps the int default 0, which matches none of those codes.
     */
    private int type;
    /**
     * isBooking and isCoupon are kept as ints, not booleans, so callers compare them to numbers;
     * both read 0 until set.
     */
    private int isBooking;
    private int isCoupon;
    private int star;
    private String comment;
    private String location;
    private String distance;
    /**
     * tagSubs stays null until set, so readers must allow for a missing array as well as an empty
     * one.
     */
    private String[] tagSubs;
    private String authorFace;
    private String authorName;
    private String staticPath;
    private String pageViews;
    private String link;
    private String desc;
    /**
     * Both prices are held as text exactly as set, so showing them needs no formatting, but any
     * comparison or arithmetic has to parse them first.
     */
    private String originalPrice;
    private String price;
    private int couponType;
    private String discountMsg;
    /**
     * receiveCount, like pageViews, is text rather than a number.
     */
    private String receiveCount;
    private int storeId;
    /**
     * showMore starts false in every new bean and changes only through setShowMore.
     */
    private boolean showMore;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public String getItemDataId() {
        return itemDataId;
    }

    public void setItemDataId(String itemDataId) {
        this.itemDataId = itemDataId;
    }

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

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits it edits the bean.
     */
    public String[] getTagSubs() {
        return tagSubs;
    }

    /**
     * Keeps the caller's array by reference; later changes to that array show through getTagSubs.
     */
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDesc() {
        return desc;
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

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    public String getReceiveCount() {
        return receiveCount;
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

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
