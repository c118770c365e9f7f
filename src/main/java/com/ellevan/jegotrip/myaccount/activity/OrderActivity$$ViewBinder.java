/*
 * Binds OrderActivity's three view fields to views in its layout and makes taps on the details
 * button call startToDetail. bind and unbind only cast the target and delegate to bindViews and
 * unbindViews. findRequiredView throws if an id is missing from the inflated layout, so each id
 * must exist there.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder {
  @Override public void bind(final ButterKnife.Finder finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_details, "field 'btnDetails' and method 'startToDetail'");
    target.btnDetails = finder.castView(view, R.id.btn_details, "field 'btnDetails'");
    // The listener goes on the btn_details view, because view is reassigned only after this call.
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startToDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.prw_order, "field 'prwOrder'");
    target.orderListView = finder.castView(view, R.id.prw_order, "field 'prwOrder'");
    view = finder.findRequiredView(source, R.id.ig_empty, "field 'igEmpty'");
    target.emptyImage = finder.castView(view, R.id.ig_empty, "field 'igEmpty'");
  }

  /**
   * Only the three fields are cleared. The click listener attached in bindViews stays on the
   * button view.
   */
  public void unbindViews(T target) {
    target.btnDetails = null;
    target.orderListView = null;
    target.emptyImage = null;
  }
}
