/*
 * Finds the five reason text views, the cancel text view and two plain views of a
 * ChooseUnsubscribeDialog by id and assigns them to its fields, and unbind sets all eight back to
 * null.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class ChooseUnsubscribeDialog$$ViewBinder<T extends ChooseUnsubscribeDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call raises an error naming the quoted field when the id is absent, so
    // every id here must exist in the dialog layout. This includes the views the dialog later
    // hides in mode 2.
    view = finder.findRequiredView(source, R.id.tv_no_activate, "field 'tvNoActivate'");
    target.tvNoActivate = finder.castView(view, R.id.tv_no_activate, "field 'tvNoActivate'");
    view = finder.findRequiredView(source, R.id.tv_no_under, "field 'tvNoUnder'");
    target.tvNoUnder = finder.castView(view, R.id.tv_no_under, "field 'tvNoUnder'");
    view = finder.findRequiredView(source, R.id.tv_no_error, "field 'tvNoError'");
    target.tvNoError = finder.castView(view, R.id.tv_no_error, "field 'tvNoError'");
    view = finder.findRequiredView(source, R.id.tv_no_want, "field 'tvNoWant'");
    target.tvNoWant = finder.castView(view, R.id.tv_no_want, "field 'tvNoWant'");
    view = finder.findRequiredView(source, R.id.tv_no_other, "field 'tvNoOther'");
    target.tvNoOther = finder.castView(view, R.id.tv_no_other, "field 'tvNoOther'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // viewThree and viewTwo are declared as plain View, so the found view is assigned directly
    // with no castView step.
    view = finder.findRequiredView(source, R.id.view_three, "field 'viewThree'");
    target.viewThree = view;
    view = finder.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    target.viewTwo = view;
  }

  @Override public void unbind(T target) {
    target.tvNoActivate = null;
    target.tvNoUnder = null;
    target.tvNoError = null;
    target.tvNoWant = null;
    target.tvNoOther = null;
    target.tvCancel = null;
    target.viewThree = null;
    target.viewTwo = null;
  }
}
