/*
 * Looks up each view that FreeIncomingCallSettingActivityNew marks with @Bind, using the
 * ButterKnife Finder, and stores it in the matching field of the target; unbind clears the same
 * six fields. findRequiredView fails when an id is absent from the inflated layout, and castView
 * converts the view to the field's declared type. Layout ids and field types must therefore stay
 * in step with the activity's annotations.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class FreeIncomingCallSettingActivityNew$$ViewBinder<T extends FreeIncomingCallSettingActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.free_toolbar, "field 'freeToolbar'");
    target.freeToolbar = finder.castView(view, R.id.free_toolbar, "field 'freeToolbar'");
    view = (View) finder.findRequiredView(source, R.id.switchIncome, "field 'switchIncome'");
    target.switchIncome = finder.castView(view, R.id.switchIncome, "field 'switchIncome'");
    view = (View) finder.findRequiredView(source, R.id.receive_call_on_origin_phone_image, "field 'receiveCallOnOriginPhoneImage'");
    target.receiveCallOnOriginPhoneImage = finder.castView(view, R.id.receive_call_on_origin_phone_image, "field 'receiveCallOnOriginPhoneImage'");
    view = (View) finder.findRequiredView(source, R.id.stop_receive_call_image, "field 'stopReceiveCallImage'");
    target.stopReceiveCallImage = finder.castView(view, R.id.stop_receive_call_image, "field 'stopReceiveCallImage'");
    // The quoted description only feeds ButterKnife's error messages, so its name can differ from
    // the field setDetailLayout without affecting binding.
    view = (View) finder.findRequiredView(source, R.id.set_detail_layout, "field 'mSetDetailLayout'");
    target.setDetailLayout = finder.castView(view, R.id.set_detail_layout, "field 'mSetDetailLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the views so the activity no longer holds its layout; any use of
    // these fields after unbind sees null.
    target.toolbarTitle = null;
    target.freeToolbar = null;
    target.switchIncome = null;
    target.receiveCallOnOriginPhoneImage = null;
    target.stopReceiveCallImage = null;
    target.setDetailLayout = null;
  }
}
