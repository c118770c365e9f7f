/*
 * Binds the unsubscribe screen's views into the activity's fields and attaches debounced click
 * listeners. Each view is looked up as required and cast to its field's type, so a missing id or a
 * mismatched view type fails during bind. rl_top serves as both a field and the trigger for
 * toChooseReason, while btn_sumbit only receives a listener that calls toUnsubscribe. unbind nulls
 * the seven view fields so the activity stops holding the views.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ApplyUnsubscribeActivity$$ViewBinder<T extends ApplyUnsubscribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.tv_order_model, "field 'tvOrderModel'");
    target.tvOrderModel = finder.castView(view, R.id.tv_order_model, "field 'tvOrderModel'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_cause, "field 'tvCause'");
    target.tvCause = finder.castView(view, R.id.tv_cause, "field 'tvCause'");
    // A single lookup feeds both the field assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'toChooseReason'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toChooseReason();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_infor, "field 'editInfor'");
    target.editInfor = finder.castView(view, R.id.edit_infor, "field 'editInfor'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.btn_sumbit, "method 'toUnsrcibleOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toUnsubscribe();
      }
    });
  }

  /**
   * The listeners set in bind are not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvOrderName = null;
    target.tvOrderModel = null;
    target.tvOrderPrice = null;
    target.tvCause = null;
    target.rlTop = null;
    target.editInfor = null;
    target.tvNumber = null;
  }
}
