/*
 * Finds each required view of PayActivity's layout by id, casts it to the type of the matching
 * activity field and stores it there, then routes clicks on the submit view to the activity's
 * onClick. unbind drops the same ten view references so the activity no longer holds them after
 * teardown.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

/**
 * T is PayActivity or a subclass, and the fields are assigned directly, so those fields in
 * PayActivity must not be private.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from the inflated
   * layout, so every id used here must exist in the layout. The description strings only appear in
   * such error messages and do not have to match the field names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_toolbar_title, "field 'mSettingToolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.setting_toolbar_title, "field 'mSettingToolbarTitle'");
    view = finder.findRequiredView(source, R.id.setting_main_toolbar, "field 'mSettingMainToolbar'");
    target.toolbar = finder.castView(view, R.id.setting_main_toolbar, "field 'mSettingMainToolbar'");
    view = finder.findRequiredView(source, R.id.pay_remain_time, "field 'mPayRemainTime'");
    target.remainTimeView = finder.castView(view, R.id.pay_remain_time, "field 'mPayRemainTime'");
    view = finder.findRequiredView(source, R.id.order_place_combo, "field 'mOrderPlaceCombo'");
    target.productNameView = finder.castView(view, R.id.order_place_combo, "field 'mOrderPlaceCombo'");
    view = finder.findRequiredView(source, R.id.pay_pricce, "field 'mPayPricce'");
    target.priceView = finder.castView(view, R.id.pay_pricce, "field 'mPayPricce'");
    view = finder.findRequiredView(source, R.id.traffic_stype_and_count, "field 'mTrafficStypeAndCount'");
    target.trafficView = finder.castView(view, R.id.traffic_stype_and_count, "field 'mTrafficStypeAndCount'");
    view = finder.findRequiredView(source, R.id.order_take_effect_phone, "field 'mOrderTakeEffectPhone'");
    target.phoneView = finder.castView(view, R.id.order_take_effect_phone, "field 'mOrderTakeEffectPhone'");
    view = finder.findRequiredView(source, R.id.pay_information, "field 'mPayInformation'");
    target.infoView = finder.castView(view, R.id.pay_information, "field 'mPayInformation'");
    view = finder.findRequiredView(source, R.id.pay_way, "field 'mPayWay'");
    target.payWayList = finder.castView(view, R.id.pay_way, "field 'mPayWay'");
    // The submit view is both stored in a field and given a click listener, hence the combined
    // description.
    view = finder.findRequiredView(source, R.id.submit_order, "field 'mSubmitOrder' and method 'onClick'");
    target.submitButton = finder.castView(view, R.id.submit_order, "field 'mSubmitOrder'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  /**
   * Clears exactly the ten fields set in bind; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.remainTimeView = null;
    target.productNameView = null;
    target.priceView = null;
    target.trafficView = null;
    target.phoneView = null;
    target.infoView = null;
    target.payWayList = null;
    target.submitButton = null;
  }
}
