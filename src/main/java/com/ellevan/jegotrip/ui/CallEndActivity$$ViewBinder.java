/*
 * Connects the call-end screen's layout views to the twelve view fields of a CallEndActivity,
 * wires two click handlers, and later clears those fields again. bind looks up each view by id in
 * the given source through the Finder, casts it to the field's type and stores it on the target.
 * unbind sets every one of those fields back to null. The text passed with each lookup names the
 * field, and the method where there is one, so a missing or wrongly typed view can be reported by
 * name.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class CallEndActivity$$ViewBinder<T extends CallEndActivity> implements ViewBinder<T> {
  /**
   * Every lookup here is a required one, so each id must exist in the source's view hierarchy
   * before bind is called, or binding fails at that view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call_end_main_toolbar, "field 'callEndMainToolbar'");
    target.callEndMainToolbar = finder.castView(view, R.id.call_end_main_toolbar, "field 'callEndMainToolbar'");
    view = finder.findRequiredView(source, R.id.call_duration_value, "field 'callDurationValue'");
    target.callDurationValue = finder.castView(view, R.id.call_duration_value, "field 'callDurationValue'");
    view = finder.findRequiredView(source, R.id.save_money_value, "field 'saveMoneyValue'");
    target.saveMoneyValue = finder.castView(view, R.id.save_money_value, "field 'saveMoneyValue'");
    view = finder.findRequiredView(source, R.id.call_duration_text, "field 'callDurationText'");
    target.callDurationText = finder.castView(view, R.id.call_duration_text, "field 'callDurationText'");
    view = finder.findRequiredView(source, R.id.call_cost_text, "field 'callCostText'");
    target.callCostText = finder.castView(view, R.id.call_cost_text, "field 'callCostText'");
    view = finder.findRequiredView(source, R.id.phone_feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.phone_feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'toFinishPage'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // The finish button both fills btnFinish and sends clicks to target.toFinishPage through a
    // debouncing listener, so a burst of rapid taps triggers the handler once rather than several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toFinishPage();
      }
    });
    view = finder.findRequiredView(source, R.id.save_zero, "field 'saveZero'");
    target.saveZero = finder.castView(view, R.id.save_zero, "field 'saveZero'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_mark_stranger, "field 'tvMarkStranger' and method 'onViewClicked'");
    target.tvMarkStranger = finder.castView(view, R.id.tv_mark_stranger, "field 'tvMarkStranger'");
    // Clicks on the mark-stranger label go to target.onViewClicked through the same kind of
    // debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners attached in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.callEndMainToolbar = null;
    target.callDurationValue = null;
    target.saveMoneyValue = null;
    target.callDurationText = null;
    target.callCostText = null;
    target.feedback = null;
    target.btnFinish = null;
    target.saveZero = null;
    target.tvUsername = null;
    target.tvNumber = null;
    target.tvStatus = null;
    target.tvMarkStranger = null;
  }
}
