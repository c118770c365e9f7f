/*
 * Binds NewCouponActivity's views: the invalid-coupons button, the empty-state text and image, and
 * the pull-to-refresh list are each looked up in source and cast into target fields. The button
 * also gets a debounced listener that calls toInvalidCoupons. unbind nulls those four fields, and
 * the listener stays on the button.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewCouponActivity$$ViewBinder<T extends NewCouponActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_check_coupon, "field 'btnCheckCoupon' and method 'toInvalisCoupon'");
    target.btnCheckCoupon = finder.castView(view, R.id.btn_check_coupon, "field 'btnCheckCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvalidCoupons();
      }
    });
    // The remaining three views are bound as fields only, with no listener, and a missing one
    // makes binding fail here.
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.ig_notcie, "field 'igNotice'");
    target.igNotice = finder.castView(view, R.id.ig_notcie, "field 'igNotice'");
    view = finder.findRequiredView(source, R.id.prw_coupon, "field 'prwCoupon'");
    target.prwCoupon = finder.castView(view, R.id.prw_coupon, "field 'prwCoupon'");
  }

  @Override
  public void unbind(T target) {
    target.btnCheckCoupon = null;
    target.tvNotice = null;
    target.igNotice = null;
    target.prwCoupon = null;
  }
}
