/*
 * Carries one cash coupon as flat String fields plus a list of codes, with getters and setters
 * only and no checks, so any field may be null until set. The same type also serves as a group
 * heading in a coupon list, where the one-argument constructor sets title alone. A list reader
 * tells the two kinds apart by which fields are filled, and state separates usable from unusable
 * real coupons. It is Serializable, so an instance can be put in an Intent or Bundle as long as
 * the list it holds is serializable too.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A cash coupon of the user for an order (api/service/user/v1/getUseCashCoupons): the usable and
 * unusable ones and the recommended one. The title groups coupons in a list.
 */
public class Coupon implements Serializable {
    /**
     * Filled by Coupon(String) for heading entries.
     */
    private String title;               //列表分组标题
    private String couponId;
    private String couponIdentifier;    //券码
    private String couponType;
    private String couponTypeId;
    private String couponName;
    private String couponContext;       //说明
    private String day;
    private String expirationTime;      //到期时间
    private String expirationTimeDesc;
    private String useLimits;           //使用条件
    private String useDesc;
    /**
     * Face value as a String; parse it before comparing amounts, and expect null when it is unset.
     */
    private String value;               //面值
    private String valueText;           //面值文字, 如 "减10元"
    private String reason;              //不可用原因
    private String total;
    private String scene;               //使用场景
    private String storeId;
    /**
     * Compare with equals on "0" or "1"; a null state matches neither, so handle it separately.
     */
    private String state;               //"0" 可用, "1" 不可用
    /**
     * Codes kept next to the single couponIdentifier. The setter stores the caller's list
     * reference as it is, so later changes to that list show up here.
     */
    private List<String> couponIdentifierList;

    /**
     * Every field starts null and is filled through the setters.
     */
    public Coupon() {
    }

    /**
     * Heading entry: only title is set, and couponId, state and the rest stay null.
     */
    public Coupon(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponIdentifier() {
        return couponIdentifier;
    }

    public void setCouponIdentifier(String couponIdentifier) {
        this.couponIdentifier = couponIdentifier;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponTypeId() {
        return couponTypeId;
    }

    public void setCouponTypeId(String couponTypeId) {
        this.couponTypeId = couponTypeId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponContext() {
        return couponContext;
    }

    public void setCouponContext(String couponContext) {
        this.couponContext = couponContext;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getExpirationTimeDesc() {
        return expirationTimeDesc;
    }

    public void setExpirationTimeDesc(String expirationTimeDesc) {
        this.expirationTimeDesc = expirationTimeDesc;
    }

    public String getUseLimits() {
        return useLimits;
    }

    public void setUseLimits(String useLimits) {
        this.useLimits = useLimits;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<String> getCouponIdentifierList() {
        return couponIdentifierList;
    }

    public void setCouponIdentifierList(List<String> couponIdentifierList) {
        this.couponIdentifierList = couponIdentifierList;
    }

    @Override
    public String toString() {
        // Prints only couponId, couponName, valueText and state. A heading entry prints all four
        // as null and does not print its title.
        return "Coupon{" + "couponId='" + couponId + '\'' + ", couponName='" + couponName + '\''
                + ", valueText='" + valueText + '\'' + ", state='" + state + '\'' + '}';
    }
}
