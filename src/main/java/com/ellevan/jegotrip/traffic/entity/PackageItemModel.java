/*
 * Plain data holder for one destination entry: price, sort order and hot flag are all kept as the
 * strings received, and the id goes to AbstractModel through the only constructor. There is no
 * logic of its own, so callers read and write every attribute through the getters and setters.
 */
package com.ellevan.jegotrip.traffic.entity;

import com.ellevan.jegotrip.im.view.models.AbstractModel;

/**
 * One destination of the data-package shop grid (api/product/v3/allFlowDestination).
 */
public class PackageItemModel extends AbstractModel {
    private String destinationName;//目的地名称
    private String countryCode;//国家码
    private String minPrice;  //最低价格
    private String imageUrl;  //目的地图片
    /**
     * Kept as text, so comparing two values as strings puts "10" before "9"; numeric ordering
     * needs parsing first.
     */
    private String sortNum;   //排序
    /**
     * A string flag rather than a boolean; this class never checks its value.
     */
    private String isHot;     //是否热门
    private String classifyId;//分类
    private String updateUser;
    private String updateTime;
    private String discountLabel;//优惠标签, 空时不显示

    /**
     * The id goes straight to AbstractModel; there is no constructor that leaves it out.
     */
    public PackageItemModel(String id) {
        super(id);
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public void setDiscountLabel(String discountLabel) {
        this.discountLabel = discountLabel;
    }
}
