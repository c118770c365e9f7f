/*
 * Wires the fragment's four bound view fields to views found in the given source, and clears them
 * again on unbind. bind must run before the fragment reads those fields, and after unbind they
 * stay null until the next bind.
 */
package com.ellevan.jegotrip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class ExchangeFragment$$ViewBinder<T extends com.ellevan.jegotrip.fragment.ExchangeFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvNotice = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'"));
    target.igNotice = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ig_notcie, "field 'igNotice'"), R.id.ig_notcie, "field 'igNotice'"));
    View view;
    // The check-coupon view is looked up once and used twice: it fills btnCheckCoupon and also
    // gets the click handler.
    view = (View) finder.findRequiredView(source, R.id.btn_check_coupon, "field 'btnCheckCoupon' and method 'toInvalid'");
    target.btnCheckCoupon = ((Button) finder.castView(view, R.id.btn_check_coupon, "field 'btnCheckCoupon'"));
    // The debouncing listener sends taps to toInvalid, so taps that come in quick succession do
    // not each open the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toInvalid();
      }
    });
    target.prwCoupon = ((com.handmark.pulltorefresh.library.PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.prw_coupon, "field 'prwCoupon'"), R.id.prw_coupon, "field 'prwCoupon'"));
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the fragment does not keep views after unbinding.
    target.tvNotice = null;
    target.igNotice = null;
    target.btnCheckCoupon = null;
    target.prwCoupon = null;
  }
}
