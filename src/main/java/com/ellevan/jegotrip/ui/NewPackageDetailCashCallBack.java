/*
 * Callback contract: on success, one Coupon plus three Coupon lists; on failure, a no-argument
 * signal.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.Coupon;

import java.util.List;

public interface NewPackageDetailCashCallBack {
    public void getSuccessRecommendCoupons(Coupon coupon, List<Coupon> mIntegrationList, List<Coupon> mNoIntegrationList, List<Coupon> mWorryFree);

    public void getFailAndNull();
}
