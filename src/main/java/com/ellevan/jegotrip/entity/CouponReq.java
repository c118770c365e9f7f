/*
 * Write-only request bean for the coupon list: it has setters and no getters.
 */
package com.ellevan.jegotrip.entity;

/**
 * 优惠券列表请求参数.
 */
public class CouponReq {

    private String token;
    private String isValid; // 是否有效
    /**
     * page and pageSize are ints, so they are 0 when never set, while the String fields stay null.
     */
    private int page; // 页码
    private int pageSize; // 每页条数
    private String couponType; // 优惠券类型

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
