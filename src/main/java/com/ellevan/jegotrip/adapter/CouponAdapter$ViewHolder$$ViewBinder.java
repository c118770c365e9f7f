/*
 * Finds each view of a coupon list row by its id and stores it in the matching field of the row
 * holder, then clears those fields again. bind handles nine id-to-field pairs in a fixed order,
 * and unbind nulls the same nine fields. A description string such as "field 'mCouponPrice'" goes
 * with each lookup so that a failure names the field it was for.
 */
package com.ellevan.jegotrip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

/**
 * The bound on T limits binding to CouponAdapter.ViewHolder or a subclass, so every field assigned
 * below exists on the target.
 */
public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the row layout has no view with this id, and castView fails
        // when the view is not of the field's type, so a layout mismatch shows up at bind time
        // rather than later.
        view = (View) finder.findRequiredView(source, R.id.coupon_background, "field 'mCouponBackground'");
        target.mCouponBackground = (ImageView) finder.castView(view, R.id.coupon_background, "field 'mCouponBackground'");
        view = (View) finder.findRequiredView(source, R.id.coupon_image, "field 'mCouponImage'");
        target.mCouponImage = (ImageView) finder.castView(view, R.id.coupon_image, "field 'mCouponImage'");
        view = (View) finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPrice'");
        target.mCouponPrice = (TextView) finder.castView(view, R.id.coupon_price, "field 'mCouponPrice'");
        view = (View) finder.findRequiredView(source, R.id.coupon_name, "field 'mCouponName'");
        target.mCouponName = (TextView) finder.castView(view, R.id.coupon_name, "field 'mCouponName'");
        // The id coupon_product_desc is paired with the field mCouponProductDesc1, while
        // coupon_product_desc2 goes to mCouponProductDesc2.
        view = (View) finder.findRequiredView(source, R.id.coupon_product_desc, "field 'mCouponProductDesc1'");
        target.mCouponProductDesc1 = (TextView) finder.castView(view, R.id.coupon_product_desc, "field 'mCouponProductDesc1'");
        view = (View) finder.findRequiredView(source, R.id.coupon_product_desc2, "field 'mCouponProductDesc2'");
        target.mCouponProductDesc2 = (TextView) finder.castView(view, R.id.coupon_product_desc2, "field 'mCouponProductDesc2'");
        view = (View) finder.findRequiredView(source, R.id.coupon_expiry_date, "field 'mCouponExpiryDate'");
        target.mCouponExpiryDate = (TextView) finder.castView(view, R.id.coupon_expiry_date, "field 'mCouponExpiryDate'");
        view = (View) finder.findRequiredView(source, R.id.coupon_logo, "field 'mCouponLogo'");
        target.mCouponLogo = (ImageView) finder.castView(view, R.id.coupon_logo, "field 'mCouponLogo'");
        view = (View) finder.findRequiredView(source, R.id.coupon_invalid_mark, "field 'mCouponInvalidMark'");
        target.mCouponInvalidMark = (ImageView) finder.castView(view, R.id.coupon_invalid_mark, "field 'mCouponInvalidMark'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views after unbinding.
        target.mCouponBackground = null;
        target.mCouponImage = null;
        target.mCouponPrice = null;
        target.mCouponName = null;
        target.mCouponProductDesc1 = null;
        target.mCouponProductDesc2 = null;
        target.mCouponExpiryDate = null;
        target.mCouponLogo = null;
        target.mCouponInvalidMark = null;
    }
}
