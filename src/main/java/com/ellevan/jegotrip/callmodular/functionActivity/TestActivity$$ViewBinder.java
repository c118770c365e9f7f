/*
 * Wires the layout views of a TestActivity to its fields and routes clicks on six of them to its
 * onViewClicked. bind looks up each view in source by id, casts it to the field's type and stores
 * it in the target. unbind sets the same thirteen fields back to null. The target's fields are
 * filled only after bind runs, so any code that uses them has to run after it.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

public class TestActivity$$ViewBinder<T extends com.ellevan.jegotrip.callmodular.functionActivity.TestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in turn with findRequiredView, which fails with the quoted description if the
   * view is absent, and then castView, which fails the same way if the view is not of the field's
   * type. So one missing or mistyped view stops every binding that comes after it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // view's lookup, before the variable is overwritten by the next one.
    View view;
    view = finder.findRequiredView(source, R.id.audio_code, "field 'audioCode'");
    target.audioCode = finder.castView(view, R.id.audio_code, "field 'audioCode'");
    // The description names both the field and onViewClicked because this view also gets a click
    // listener; the text appears only in an error message.
    view = finder.findRequiredView(source, R.id.agc_open, "field 'agcRxOpen' and method 'onViewClicked'");
    target.agcRxOpen = finder.castView(view, R.id.agc_open, "field 'agcRxOpen'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that come in quick succession and
    // passes the rest to onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.agc_modle, "field 'agcRxModle'");
    target.agcRxModle = finder.castView(view, R.id.agc_modle, "field 'agcRxModle'");
    view = finder.findRequiredView(source, R.id.agc_target, "field 'agcRxTarget'");
    target.agcRxTarget = finder.castView(view, R.id.agc_target, "field 'agcRxTarget'");
    view = finder.findRequiredView(source, R.id.anr_receive_open, "field 'anrReceiveOpen' and method 'onViewClicked'");
    target.anrReceiveOpen = finder.castView(view, R.id.anr_receive_open, "field 'anrReceiveOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.anr_receive_level, "field 'anrReceiveLevel'");
    target.anrReceiveLevel = finder.castView(view, R.id.anr_receive_level, "field 'anrReceiveLevel'");
    view = finder.findRequiredView(source, R.id.anr_send_open, "field 'anrSendOpen' and method 'onViewClicked'");
    target.anrSendOpen = finder.castView(view, R.id.anr_send_open, "field 'anrSendOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.anr_send_level, "field 'anrSendLevel'");
    target.anrSendLevel = finder.castView(view, R.id.anr_send_level, "field 'anrSendLevel'");
    view = finder.findRequiredView(source, R.id.setting_sure, "field 'settingSure' and method 'onViewClicked'");
    target.settingSure = finder.castView(view, R.id.setting_sure, "field 'settingSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_cancel, "field 'settingCancel' and method 'onViewClicked'");
    target.settingCancel = finder.castView(view, R.id.setting_cancel, "field 'settingCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.agc_tx_open, "field 'agcTxOpen' and method 'onViewClicked'");
    target.agcTxOpen = finder.castView(view, R.id.agc_tx_open, "field 'agcTxOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.agc_tx_modle, "field 'agcTxModle'");
    target.agcTxModle = finder.castView(view, R.id.agc_tx_modle, "field 'agcTxModle'");
    view = finder.findRequiredView(source, R.id.agc_tx_target, "field 'agcTxTarget'");
    target.agcTxTarget = finder.castView(view, R.id.agc_tx_target, "field 'agcTxTarget'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.audioCode = null;
    target.agcRxOpen = null;
    target.agcRxModle = null;
    target.agcRxTarget = null;
    target.anrReceiveOpen = null;
    target.anrReceiveLevel = null;
    target.anrSendOpen = null;
    target.anrSendLevel = null;
    target.settingSure = null;
    target.settingCancel = null;
    target.agcTxOpen = null;
    target.agcTxModle = null;
    target.agcTxTarget = null;
  }
}
