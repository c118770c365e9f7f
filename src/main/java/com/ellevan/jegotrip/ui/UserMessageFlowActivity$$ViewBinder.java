/*
 * Binds the activity's flBase and lyNoMsgNotice fields to their layout views on bind, and sets
 * both back to null on unbind.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class UserMessageFlowActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.UserMessageFlowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, with the field description used in ButterKnife's error
    // if the view is absent, and is then cast to the field's type.
    view = finder.findRequiredView(source, R.id.fl_base, "field 'flBase'");
    target.flBase = finder.castView(view, R.id.fl_base, "field 'flBase'");
    view = finder.findRequiredView(source, R.id.ly_no_msg_notice, "field 'lyNoMsgNotice'");
    target.lyNoMsgNotice = finder.castView(view, R.id.ly_no_msg_notice, "field 'lyNoMsgNotice'");
  }

  @Override public void unbind(T target) {
    target.flBase = null;
    target.lyNoMsgNotice = null;
  }
}
