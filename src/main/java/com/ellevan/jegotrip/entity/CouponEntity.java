/*
 * Holds one coupon as a plain mutable bean. Every value is a String with a getter and setter and
 * no checks, so a missing field stays null and number-like fields such as total or value are never
 * parsed here. Implementing Serializable lets a whole coupon be written with Java serialization,
 * and since every field is a String, all of them go along. toString reports only the id, name,
 * scene and status, which keeps log lines short.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * One coupon of the user's coupon list (getUserCouponList body items). Every field is kept as the
 * string the server sends; scene "0" is a consumption coupon (opens its detail page), scene "1"
 * a redeemable coupon; status "1" valid, "2" expired or used.
 */
public class CouponEntity implements Serializable {
    /**
     * Kept apart from couponIdentifier: the two are independent fields, and nothing here ties one
     * to the other or fills one from the other.
     */
    private String couponId;
    private String couponIdentifier;
    private String couponType;
    private String couponName;
    private String couponContext;
    private String expirationTime;
    private String useDesc;
    private String useLimits;
    /**
     * total, value and valueText are all text, so any arithmetic on them must first parse them and
     * handle null or non-numeric input.
     */
    private String total;
    /**
     * scene is compared as a string, so checks against "0" or "1" need equals rather than ==, and
     * a null scene matches neither value.
     */
    private String scene;
    private String storeId;
    /**
     * expirationTimeDesc is held alongside expirationTime, but nothing derives one from the other,
     * so setting one leaves the other unchanged.
     */
    private String expirationTimeDesc;
    /**
     * Like scene, status is text: "1" and "2" must be matched with equals, and any other value, or
     * null, falls into neither case.
     */
    private String status;
    private String value;
    private String valueText;
    private String reason;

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

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public String getUseLimits() {
        return useLimits;
    }

    public void setUseLimits(String useLimits) {
        this.useLimits = useLimits;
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

    public String getExpirationTimeDesc() {
        return expirationTimeDesc;
    }

    public void setExpirationTimeDesc(String expirationTimeDesc) {
        this.expirationTimeDesc = expirationTimeDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    @Override
    public String toString() {
        // Only four of the sixteen fields are printed, so fields such as value or reason must be
        // read through their getters when debugging. A null field prints as "null" through string
        // concatenation.
        return "CouponEntity{couponId=" + couponId + ", couponName=" + couponName + ", scene=" + scene + ", status=" + status + "}";
    }
}
