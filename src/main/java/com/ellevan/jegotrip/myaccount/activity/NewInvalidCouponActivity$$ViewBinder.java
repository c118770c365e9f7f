/*
 * Looks up prw_coupon and rl_empty in the source and casts them into the target's couponList and
 * emptyView fields, failing if either is absent, with the quoted names used in that error text;
 * unbind sets both fields to null.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import com.ellevan.jegotrip.R;

public class NewInvalidCouponActivity$$ViewBinder<T extends NewInvalidCouponActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
