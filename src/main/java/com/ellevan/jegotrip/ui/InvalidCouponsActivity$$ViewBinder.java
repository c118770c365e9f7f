/*
 * Fills the four view fields of an InvalidCouponsActivity from its layout and clears them again.
 * bind looks up each id as a required view and casts it to the field's type. unbind sets the same
 * four fields back to null, so it pairs with an earlier bind.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class InvalidCouponsActivity$$ViewBinder<T extends InvalidCouponsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A required lookup makes the Finder fail when the id is missing from the layout; the
        // quoted field text only names the field in that failure message.
        target.invalidCouponToolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.invalid_coupon_toolbar_title, "field 'mInvalidCouponToolbarTitle'"), R.id.invalid_coupon_toolbar_title, "field 'mInvalidCouponToolbarTitle'");
        target.invalidCouponListToolbar = finder.castView((View) finder.findRequiredView(source, R.id.invalid_coupon_list_toolbar, "field 'mInvalidCouponListToolbar'"), R.id.invalid_coupon_list_toolbar, "field 'mInvalidCouponListToolbar'");
        target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'"), R.id.loading_view, "field 'mLoadingView'");
        target.invalidCouponList = finder.castView((View) finder.findRequiredView(source, R.id.invalid_coupon_list, "field 'mInvalidCouponList'"), R.id.invalid_coupon_list, "field 'mInvalidCouponList'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the bound views be released once the activity no longer needs
        // them.
        target.invalidCouponToolbarTitle = null;
        target.invalidCouponListToolbar = null;
        target.loadingView = null;
        target.invalidCouponList = null;
    }
}
