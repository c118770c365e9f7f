/*
 * Serializable holder for account summary values: a coupon count and a trip coin count, a string
 * timestamp for each, and two invite text fields. Every field is a wrapper or a String, so each
 * one reads as null until set. The getters and setters only store and return values. toString
 * prints all six fields.
 */
package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set of fields breaks reading earlier serialized
 * forms.
 */
public class OrderSubResp implements Serializable {
    /**
     * A wrapper, so it may be null; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer couponCounts;// 优惠劵数
    private Integer tripCoins;
    /**
     * Kept as raw text; no date parsing or comparison is done in this class.
     */
    private String couponTimestamp;// 优惠劵更新时间
    private String tripCoinsTimestamp;// trip_coins更新时间
    private String inviteTips;
    private String inviteGiftNotify;

    public Integer getCouponCounts() {
        return couponCounts;
    }

    public String getCouponTimestamp() {
        return couponTimestamp;
    }

    public String getInviteGiftNotify() {
        return inviteGiftNotify;
    }

    public String getInviteTips() {
        return inviteTips;
    }

    public Integer getTripCoins() {
        return tripCoins;
    }

    public String getTripCoinsTimestamp() {
        return tripCoinsTimestamp;
    }

    public void setCouponCounts(Integer couponCounts) {
        this.couponCounts = couponCounts;
    }

    public void setCouponTimestamp(String couponTimestamp) {
        this.couponTimestamp = couponTimestamp;
    }

    public void setInviteGiftNotify(String inviteGiftNotify) {
        this.inviteGiftNotify = inviteGiftNotify;
    }

    public void setInviteTips(String inviteTips) {
        this.inviteTips = inviteTips;
    }

    public void setTripCoins(Integer tripCoins) {
        this.tripCoins = tripCoins;
    }

    public void setTripCoinsTimestamp(String tripCoinsTimestamp) {
        this.tripCoinsTimestamp = tripCoinsTimestamp;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the two strings print inside single quotes.
        return "OrderSubResp{" +
                "couponCounts=" + couponCounts +
                ", tripCoins=" + tripCoins +
                ", couponTimestamp='" + couponTimestamp + '\'' +
                ", tripCoinsTimestamp='" + tripCoinsTimestamp + '\'' +
                ", inviteTips='" + inviteTips + '\'' +
                ", inviteGiftNotify='" + inviteGiftNotify + '\'' +
                '}';
    }
}
