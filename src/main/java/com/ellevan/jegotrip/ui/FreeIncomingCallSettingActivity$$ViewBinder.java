/*
 * Copies views from an inflated layout into the fields of a FreeIncomingCallSettingActivity, and
 * clears them again. ButterKnife.bind(this) in the activity leads to bind, which resolves each id
 * through the Finder and casts it to the field's type. unbind sets the same thirteen fields back
 * to null, so the activity stops holding those views. The quoted text passed with each lookup
 * appears only in the error raised when a view is absent or has the wrong type.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

/**
 * Binder for the activity or any subclass of it. It writes directly to package-private fields, so
 * it must stay in the same package as the activity.
 */
public class FreeIncomingCallSettingActivity$$ViewBinder<T extends FreeIncomingCallSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails if the id is absent from source, then
   * castView fails if the view is not the field's type. A layout missing any of the thirteen ids
   * therefore stops binding at that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; only its last value matters between the two steps for
    // each field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.free_toolbar, "field 'freeToolbar'");
    target.freeToolbar = (Toolbar) finder.castView(view, R.id.free_toolbar, "field 'freeToolbar'");
    view = (View) finder.findRequiredView(source, R.id.switchIncome, "field 'switchIncome'");
    target.incomeSwitchImage = (ImageView) finder.castView(view, R.id.switchIncome, "field 'switchIncome'");
    // The stub field is declared as a plain View, so it is assigned without a castView check.
    view = (View) finder.findRequiredView(source, R.id.jego_setting_net_unconnected_stub, "field 'jegoSettingNetUnconnectedStub'");
    target.netUnconnectedStub = view;
    view = (View) finder.findRequiredView(source, R.id.jego_setting_net_unconnected, "field 'jegoSettingNetUnconnected'");
    target.netUnconnectedText = (TextView) finder.castView(view, R.id.jego_setting_net_unconnected, "field 'jegoSettingNetUnconnected'");
    view = (View) finder.findRequiredView(source, R.id.receive_call_on_origin_phone_image, "field 'receiveCallOnOriginPhoneImage'");
    target.originPhoneImage = (ImageView) finder.castView(view, R.id.receive_call_on_origin_phone_image, "field 'receiveCallOnOriginPhoneImage'");
    view = (View) finder.findRequiredView(source, R.id.receive_call_on_origin_phone, "field 'receiveCallOnOriginPhone'");
    target.originPhoneLabel = (TextView) finder.castView(view, R.id.receive_call_on_origin_phone, "field 'receiveCallOnOriginPhone'");
    view = (View) finder.findRequiredView(source, R.id.receive_call_on_origin_phone_desc, "field 'receiveCallOnOriginPhoneDesc'");
    target.originPhoneDesc = (TextView) finder.castView(view, R.id.receive_call_on_origin_phone_desc, "field 'receiveCallOnOriginPhoneDesc'");
    view = (View) finder.findRequiredView(source, R.id.stop_receive_call_image, "field 'stopReceiveCallImage'");
    target.stopReceiveImage = (ImageView) finder.castView(view, R.id.stop_receive_call_image, "field 'stopReceiveCallImage'");
    view = (View) finder.findRequiredView(source, R.id.stop_receive_call, "field 'stopReceiveCall'");
    target.stopReceiveLabel = (TextView) finder.castView(view, R.id.stop_receive_call, "field 'stopReceiveCall'");
    view = (View) finder.findRequiredView(source, R.id.stop_receive_call_desc, "field 'stopReceiveCallDesc'");
    target.stopReceiveDesc = (TextView) finder.castView(view, R.id.stop_receive_call_desc, "field 'stopReceiveCallDesc'");
    view = (View) finder.findRequiredView(source, R.id.lookup_protect, "field 'lookup_protect'");
    target.lookupProtect = (TextView) finder.castView(view, R.id.lookup_protect, "field 'lookup_protect'");
    view = (View) finder.findRequiredView(source, R.id.set_detail_layout, "field 'mSetDetailLayout'");
    target.setDetailLayout = (LinearLayout) finder.castView(view, R.id.set_detail_layout, "field 'mSetDetailLayout'");
  }

  /**
   * Nulls the same thirteen fields that bind sets. A field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.freeToolbar = null;
    target.incomeSwitchImage = null;
    target.netUnconnectedStub = null;
    target.netUnconnectedText = null;
    target.originPhoneImage = null;
    target.originPhoneLabel = null;
    target.originPhoneDesc = null;
    target.stopReceiveImage = null;
    target.stopReceiveLabel = null;
    target.stopReceiveDesc = null;
    target.lookupProtect = null;
    target.setDetailLayout = null;
  }
}
