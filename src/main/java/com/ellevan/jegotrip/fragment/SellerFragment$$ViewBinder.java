/*
 * Binds SellerFragment's notice text, notice image, check-coupon button and coupon list by
 * resource id, and clears them again. bind looks up each view as required, casts it to the field's
 * type and stores it on the target. The button also gets a click listener that calls
 * target.toInvalid. unbind nulls the same four fields.
 */
package com.ellevan.jegotrip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SellerFragment$$ViewBinder<T extends SellerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvNotice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'");
    target.igNotice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ig_notcie, "field 'igNotice'"), R.id.ig_notcie, "field 'igNotice'");
    // One lookup serves both the field and the click listener, so the message names both.
    view = (View) finder.findRequiredView(source, R.id.btn_check_coupon, "field 'btnCheckCoupon' and method 'toInvalid'");
    target.btnCheckCoupon = (Button) finder.castView(view, R.id.btn_check_coupon, "field 'btnCheckCoupon'");
    // DebouncingOnClickListener drops a click that follows too closely on another, so toInvalid
    // cannot open the activity twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toInvalid();
      }
    });
    target.prwCoupon = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.prw_coupon, "field 'prwCoupon'"), R.id.prw_coupon, "field 'prwCoupon'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listener set in bind stays on the view.
    target.tvNotice = null;
    target.igNotice = null;
    target.btnCheckCoupon = null;
    target.prwCoupon = null;
  }
}
