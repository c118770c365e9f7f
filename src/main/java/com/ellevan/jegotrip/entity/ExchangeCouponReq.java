/*
 * Write-only request to redeem a coupon: setters for the coupon id and the code, no getters, and
 * both null until set.
 */
package com.ellevan.jegotrip.entity;

/**
 * 兑换优惠券请求参数.
 */
public class ExchangeCouponReq {

    private String couponId;
    private String couponIdentifier; // 兑换码

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponIdentifier(String couponIdentifier) {
        this.couponIdentifier = couponIdentifier;
    }
}
