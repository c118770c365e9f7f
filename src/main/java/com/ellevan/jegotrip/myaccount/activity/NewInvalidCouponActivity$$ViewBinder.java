package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import com.ellevan.jegotrip.R;

public class NewInvalidCouponActivity$$ViewBinder<T extends NewInvalidCouponActivity> implements e.i_2.d_2<T> {
    /**
     * Looks up both views by id and assigns them to couponList and emptyView. unbind sets both
     * back to null.
     */
    @Override public void bind(e.i_2.b_2 finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prw_coupon, "field 'prwCoupon'");
        target.couponList = finder.castView(view, R.id.prw_coupon, "field 'prwCoupon'");
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
        target.emptyView = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
    }

    @Override public void unbind(T target) {
        target.couponList = null;
        target.emptyView = null;
    }
}
