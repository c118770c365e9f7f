/*
 * Wires AllOrderActivity to its layout. Each required view is looked up in source and cast into
 * the matching target field. The two tab labels and the details button get debounced click
 * listeners that call onFlowTabClick, onOtherTabClick and openFlowDetail on the target. unbind
 * clears the four view fields only, and the listeners stay on the views.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class AllOrderActivity$$ViewBinder<T extends AllOrderActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to whatever view it
    // holds at that moment, so a listener must be set before the next findRequiredView.
    View view;
    view = finder.findRequiredView(source, R.id.tv_flow, "field 'tvFlow' and method 'clickAll'");
    target.tvFlow = finder.castView(view, R.id.tv_flow, "field 'tvFlow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlowTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'clickCash'");
    target.tvOther = finder.castView(view, R.id.tv_other, "field 'tvOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar, "field 'tvBar'");
    target.tvBar = finder.castView(view, R.id.tv_bar, "field 'tvBar'");
    view = finder.findRequiredView(source, R.id.vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.btn_details, "method 'startToDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFlowDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvFlow = null;
    target.tvOther = null;
    target.tvBar = null;
    target.viewPager = null;
  }
}
