/*
 * Receives either a failure message or a recommended coupon with normal, out-of-date and used
 * coupon lists.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.Coupon;

import java.util.List;

public interface PayCashOrderCallBack {
    void onFail(String msg);

    void getSuccessRecommendCoupons(Coupon coupons, List<Coupon> normalCoupon, List<Coupon> outOfDateCoupon, List<Coupon> usedCoupon);
}
