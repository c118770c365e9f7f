package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import b.a.c_2;
import b.h_2;

import com.ellevan.jegotrip.R;

/**
 * Fills the three view fields of OrderActivity, wires the btn_details click to startToDetail, and
 * clears the fields on unbind.
 */
public class OrderActivity$$ViewBinder<T extends OrderActivity> implements h_2.d_2 {
  @Override public void bind(final h_2.b_2 finder, Object target, Object source) {
    bindViews(finder, (T) target, source);
  }

  @Override public void unbind(Object target) {
    unbindViews((T) target);
  }

  public void bindViews(final h_2.b_2 finder, final T target, Object source) {
    View view;
    // One lookup of btn_details serves both the field and the click listener.
    view = finder.a(source, R.id.btn_details, "field 'btnDetails' and method 'startToDetail'");
    target.btnDetails = finder.a(view, R.id.btn_details, "field 'btnDetails'");
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View view) {
        target.startToDetail();
      }
    });
    view = finder.a(source, R.id.prw_order, "field 'prwOrder'");
    target.orderListView = finder.a(view, R.id.prw_order, "field 'prwOrder'");
    view = finder.a(source, R.id.ig_empty, "field 'igEmpty'");
    target.emptyImage = finder.a(view, R.id.ig_empty, "field 'igEmpty'");
  }

  /**
   * Nulls the fields so the target no longer holds the views after unbind.
   */
  public void unbindViews(T target) {
    target.btnDetails = null;
    target.orderListView = null;
    target.emptyImage = null;
  }
}
