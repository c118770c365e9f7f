/*
 * Binds the activity's layout views to its fields and sends their clicks to the activity. bind
 * looks up each required view in the source, casts it to the field's declared type and stores it
 * on the target. For seven of the views it also attaches a debounced click listener that calls
 * target.onViewClicked. unbind later sets every field that bind filled back to null. The two
 * methods must cover the same set of fields.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over any subclass of the activity, so one binder serves the class and anything that
 * extends it, because the fields are read from the T parameter.
 */
public class PhonePowerSettingActivity$$ViewBinder<T extends PhonePowerSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Order matters only for the reused local view: each listener is attached to the view found just
   * before it. findRequiredView throws if the id is absent from the source, so every id listed
   * here must exist in the layout the activity inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.free_toolbar, "field 'freeToolbar'");
    target.freeToolbar = finder.castView(view, R.id.free_toolbar, "field 'freeToolbar'");
    view = finder.findRequiredView(source, R.id.free_acepte_call_sms_name, "field 'freeAcepteCallSmsName'");
    target.freeAcepteCallSmsName = finder.castView(view, R.id.free_acepte_call_sms_name, "field 'freeAcepteCallSmsName'");
    // The graphic_guide view is stored in the field freeAcepteCallSmsInfo. The activity fills that
    // field with the clickable guide text, so the field name and the id do not match.
    view = finder.findRequiredView(source, R.id.graphic_guide, "field 'freeAcepteCallSmsInfo'");
    target.freeAcepteCallSmsInfo = finder.castView(view, R.id.graphic_guide, "field 'freeAcepteCallSmsInfo'");
    view = finder.findRequiredView(source, R.id.free_acepte_call_sms_state, "field 'freeAcepteCallSmsState'");
    target.freeAcepteCallSmsState = finder.castView(view, R.id.free_acepte_call_sms_state, "field 'freeAcepteCallSmsState'");
    // The description names both the field and the click method. ButterKnife puts it in the error
    // message when the view is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.free_acepte_call_sms, "field 'freeAcepteCallSms' and method 'onViewClicked'");
    target.freeAcepteCallSms = finder.castView(view, R.id.free_acepte_call_sms, "field 'freeAcepteCallSms'");
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself. A
    // fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.acepte_power_setting_none, "field 'aceptePowerSettingNone'");
    target.aceptePowerSettingNone = finder.castView(view, R.id.acepte_power_setting_none, "field 'aceptePowerSettingNone'");
    view = finder.findRequiredView(source, R.id.acepte_power_setting_name, "field 'aceptePowerSettingName'");
    target.aceptePowerSettingName = finder.castView(view, R.id.acepte_power_setting_name, "field 'aceptePowerSettingName'");
    view = finder.findRequiredView(source, R.id.acepte_power_setting, "field 'aceptePowerSetting'");
    target.aceptePowerSetting = finder.castView(view, R.id.acepte_power_setting, "field 'aceptePowerSetting'");
    view = finder.findRequiredView(source, R.id.acepte_power_setting_root, "field 'aceptePowerSettingRoot' and method 'onViewClicked'");
    target.aceptePowerSettingRoot = finder.castView(view, R.id.acepte_power_setting_root, "field 'aceptePowerSettingRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the other clickable rows, this view goes to the shared onViewClicked, which tells the
    // callers apart only by view id.
    view = finder.findRequiredView(source, R.id.equipment_safety_verification, "field 'mEquipmentSafetyVerification' and method 'onViewClicked'");
    target.mEquipmentSafetyVerification = finder.castView(view, R.id.equipment_safety_verification, "field 'mEquipmentSafetyVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.all_day_do_not_disturb_switch, "field 'mAllDayDoNotDisturbSwitch'");
    target.mAllDayDoNotDisturbSwitch = finder.castView(view, R.id.all_day_do_not_disturb_switch, "field 'mAllDayDoNotDisturbSwitch'");
    view = finder.findRequiredView(source, R.id.do_not_disturb_all_day, "field 'mDoNotDisturbAllDay' and method 'onViewClicked'");
    target.mDoNotDisturbAllDay = finder.castView(view, R.id.do_not_disturb_all_day, "field 'mDoNotDisturbAllDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.regularly_do_not_disturb_switch, "field 'mRegularlyDoNotDisturbSwitch'");
    target.mRegularlyDoNotDisturbSwitch = finder.castView(view, R.id.regularly_do_not_disturb_switch, "field 'mRegularlyDoNotDisturbSwitch'");
    view = finder.findRequiredView(source, R.id.do_not_disturb_regularly, "field 'mDoNotDisturbRegularly' and method 'onViewClicked'");
    target.mDoNotDisturbRegularly = finder.castView(view, R.id.do_not_disturb_regularly, "field 'mDoNotDisturbRegularly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.begin_time_text, "field 'mBeginTimeText'");
    target.mBeginTimeText = finder.castView(view, R.id.begin_time_text, "field 'mBeginTimeText'");
    view = finder.findRequiredView(source, R.id.regularly_show, "field 'mRegularlyShow' and method 'onViewClicked'");
    target.mRegularlyShow = finder.castView(view, R.id.regularly_show, "field 'mRegularlyShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.security_verification, "field 'mSecurityVerification' and method 'onViewClicked'");
    target.mSecurityVerification = finder.castView(view, R.id.security_verification, "field 'mSecurityVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.security_verification_success, "field 'mSecurityVerificationSuccess'");
    target.mSecurityVerificationSuccess = finder.castView(view, R.id.security_verification_success, "field 'mSecurityVerificationSuccess'");
    view = finder.findRequiredView(source, R.id.equipment_safety_verification_root, "field 'mEquipmentSafetyVerificationRoot'");
    target.mEquipmentSafetyVerificationRoot = finder.castView(view, R.id.equipment_safety_verification_root, "field 'mEquipmentSafetyVerificationRoot'");
    view = finder.findRequiredView(source, R.id.free_acepte_call_sms_root, "field 'mFreeAcepteCallSmsRoot'");
    target.mFreeAcepteCallSmsRoot = finder.castView(view, R.id.free_acepte_call_sms_root, "field 'mFreeAcepteCallSmsRoot'");
  }

  /**
   * Clears each view reference that bind set, so the activity holds no views after unbinding. A
   * field added to bind needs its matching null here.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.freeToolbar = null;
    target.freeAcepteCallSmsName = null;
    target.freeAcepteCallSmsInfo = null;
    target.freeAcepteCallSmsState = null;
    target.freeAcepteCallSms = null;
    target.aceptePowerSettingNone = null;
    target.aceptePowerSettingName = null;
    target.aceptePowerSetting = null;
    target.aceptePowerSettingRoot = null;
    target.mEquipmentSafetyVerification = null;
    target.mAllDayDoNotDisturbSwitch = null;
    target.mDoNotDisturbAllDay = null;
    target.mRegularlyDoNotDisturbSwitch = null;
    target.mDoNotDisturbRegularly = null;
    target.mBeginTimeText = null;
    target.mRegularlyShow = null;
    target.mSecurityVerification = null;
    target.mSecurityVerificationSuccess = null;
    target.mEquipmentSafetyVerificationRoot = null;
    target.mFreeAcepteCallSmsRoot = null;
  }
}
