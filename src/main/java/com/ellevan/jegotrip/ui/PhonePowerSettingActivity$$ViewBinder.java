/*
 * Puts the views of PhonePowerSettingActivity's layout into the activity's fields, and clears
 * those fields again. bind looks up each view by id in source through the Finder, casts it to the
 * field's type and stores it on target. Three of the views also get a debouncing click listener
 * that forwards to target.onViewClicked. unbind sets the same thirteen fields back to null, so the
 * activity must not use them after unbind.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

/**
 * Implements ButterKnife.ViewBinder for any subclass of PhonePowerSettingActivity.
 * ButterKnife.bind(this) in the activity's onCreate runs bind against the inflated content view.
 */
public class PhonePowerSettingActivity$$ViewBinder<T extends PhonePowerSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each cast result goes into its own field, so reuse
        // loses nothing.
        View view;
        // findRequiredView throws if the id is absent from source. The quoted description only
        // appears in that error message, naming the field that could not be bound.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.free_toolbar, "field 'freeToolbar'");
        target.freeToolbar = finder.castView(view, R.id.free_toolbar, "field 'freeToolbar'");
        view = finder.findRequiredView(source, R.id.call_out_name, "field 'callOutName'");
        target.callOutName = finder.castView(view, R.id.call_out_name, "field 'callOutName'");
        view = finder.findRequiredView(source, R.id.free_acepte_call_sms_name, "field 'freeAcepteCallSmsName'");
        target.freeAcepteCallSmsName = finder.castView(view, R.id.free_acepte_call_sms_name, "field 'freeAcepteCallSmsName'");
        view = finder.findRequiredView(source, R.id.free_acepte_call_sms_info, "field 'freeAcepteCallSmsInfo'");
        target.freeAcepteCallSmsInfo = finder.castView(view, R.id.free_acepte_call_sms_info, "field 'freeAcepteCallSmsInfo'");
        view = finder.findRequiredView(source, R.id.free_acepte_call_sms_state, "field 'freeAcepteCallSmsState'");
        target.freeAcepteCallSmsState = finder.castView(view, R.id.free_acepte_call_sms_state, "field 'freeAcepteCallSmsState'");
        // The description names both the field and the click method, because this view feeds both.
        view = finder.findRequiredView(source, R.id.free_acepte_call_sms, "field 'freeAcepteCallSms' and method 'onViewClicked'");
        target.freeAcepteCallSms = finder.castView(view, R.id.free_acepte_call_sms, "field 'freeAcepteCallSms'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled. A double tap therefore opens one dialog or screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same method. The activity tells the sources apart
                // by switching on v.getId().
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.acepte_power_setting_none, "field 'aceptePowerSettingNone'");
        target.aceptePowerSettingNone = finder.castView(view, R.id.acepte_power_setting_none, "field 'aceptePowerSettingNone'");
        view = finder.findRequiredView(source, R.id.acepte_power_setting_name, "field 'aceptePowerSettingName'");
        target.aceptePowerSettingName = finder.castView(view, R.id.acepte_power_setting_name, "field 'aceptePowerSettingName'");
        view = finder.findRequiredView(source, R.id.acepte_power_setting, "field 'aceptePowerSetting'");
        target.aceptePowerSetting = finder.castView(view, R.id.acepte_power_setting, "field 'aceptePowerSetting'");
        view = finder.findRequiredView(source, R.id.call_out_setting, "field 'callOutSetting' and method 'onViewClicked'");
        target.callOutSetting = finder.castView(view, R.id.call_out_setting, "field 'callOutSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.call_out_show_num, "field 'callOutShowNum'");
        target.callOutShowNum = finder.castView(view, R.id.call_out_show_num, "field 'callOutShowNum'");
        view = finder.findRequiredView(source, R.id.acepte_power_setting_root, "field 'aceptePowerSettingRoot' and method 'onViewClicked'");
        target.aceptePowerSettingRoot = finder.castView(view, R.id.acepte_power_setting_root, "field 'aceptePowerSettingRoot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears every field set in bind. This stops the activity from holding views after they are
     * released, and any later access to these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.freeToolbar = null;
        target.callOutName = null;
        target.freeAcepteCallSmsName = null;
        target.freeAcepteCallSmsInfo = null;
        target.freeAcepteCallSmsState = null;
        target.freeAcepteCallSms = null;
        target.aceptePowerSettingNone = null;
        target.aceptePowerSettingName = null;
        target.aceptePowerSetting = null;
        target.callOutSetting = null;
        target.callOutShowNum = null;
        target.aceptePowerSettingRoot = null;
    }
}
