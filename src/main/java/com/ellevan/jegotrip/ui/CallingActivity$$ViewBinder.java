/*
 * Connects CallingActivity's layout to its fields and its click handling. bind looks up each view
 * by resource id in source, casts it to the type of the matching field on the target, and stores
 * it there. For the buttons, keypad keys and the two tappable labels, bind also installs a
 * listener that forwards the click to the target's single onClick(View). unbind later clears every
 * field that bind assigned. Every lookup is required, so bind has to run after the activity's
 * content view exists; CallingActivity.onCreate calls ButterKnife.bind right after setContentView
 * for that reason.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T so the same binder serves CallingActivity and any subclass of it. The fields are
 * written directly, which the language allows only because they are non-private and in the same
 * package as this class.
 */
public class CallingActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.CallingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in field order and reuses one local view variable. Each setOnClickListener
   * therefore has to come right after the lookup it belongs to, before view is reassigned to the
   * next element.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source. The
    // quoted description is the text that names the missing field in that error, so it matters
    // only when the layout and the fields disagree.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    // castView hands the view back as the field's declared type, TextView here. A view of another
    // class under this id fails at this point, with the same description in the message.
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    // This view is both stored and clickable, so its description mentions the field and onClick
    // together.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // The debouncing listener keeps a quick double tap from reaching onClick twice. Each clickable
    // view gets its own listener instance, but all of them lead to the same method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // target is a final parameter so the anonymous class can capture it. onClick receives
          // the tapped view and tells the controls apart by getId().
          target.onClick(p0);
        }
      });
    // netState is bound as a field only and gets no listener, like the layout containers and the
    // other labels further down.
    view = finder.findRequiredView(source, R.id.net_state, "field 'netState'");
    target.netState = finder.castView(view, R.id.net_state, "field 'netState'");
    view = finder.findRequiredView(source, R.id.iv_hung_up, "field 'ivHungUp' and method 'onClick'");
    target.ivHungUp = finder.castView(view, R.id.iv_hung_up, "field 'ivHungUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_dail, "field 'ivDail' and method 'onClick'");
    target.ivDail = finder.castView(view, R.id.iv_dail, "field 'ivDail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = finder.castView(view, R.id.iv_mute, "field 'ivMute'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_speaker, "field 'ivSpeaker' and method 'onClick'");
    target.ivSpeaker = finder.castView(view, R.id.iv_speaker, "field 'ivSpeaker'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_hide, "field 'btnHide' and method 'onClick'");
    target.btnHide = finder.castView(view, R.id.btn_hide, "field 'btnHide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // lyButton and inputKeyNum are display-only. The keypad handler in CallingActivity appends
    // digits to inputKeyNum through this field, not through a click on it.
    view = finder.findRequiredView(source, R.id.ly_button, "field 'lyButton'");
    target.lyButton = finder.castView(view, R.id.ly_button, "field 'lyButton'");
    view = finder.findRequiredView(source, R.id.input_key_num, "field 'inputKeyNum'");
    target.inputKeyNum = finder.castView(view, R.id.input_key_num, "field 'inputKeyNum'");
    // The twelve keypad keys, one through nine, star, zero and pound, are bound in turn with
    // identical forwarding listeners. The code each key sends is chosen inside
    // CallingActivity.onClick, not here.
    view = finder.findRequiredView(source, R.id.dialer_one, "field 'dialerOne' and method 'onClick'");
    target.dialerOne = finder.castView(view, R.id.dialer_one, "field 'dialerOne'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_two, "field 'dialerTwo' and method 'onClick'");
    target.dialerTwo = finder.castView(view, R.id.dialer_two, "field 'dialerTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_three, "field 'dialerThree' and method 'onClick'");
    target.dialerThree = finder.castView(view, R.id.dialer_three, "field 'dialerThree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_four, "field 'dialerFour' and method 'onClick'");
    target.dialerFour = finder.castView(view, R.id.dialer_four, "field 'dialerFour'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_five, "field 'dialerFive' and method 'onClick'");
    target.dialerFive = finder.castView(view, R.id.dialer_five, "field 'dialerFive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_six, "field 'dialerSix' and method 'onClick'");
    target.dialerSix = finder.castView(view, R.id.dialer_six, "field 'dialerSix'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_seven, "field 'dialerSeven' and method 'onClick'");
    target.dialerSeven = finder.castView(view, R.id.dialer_seven, "field 'dialerSeven'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_eight, "field 'dialerEight' and method 'onClick'");
    target.dialerEight = finder.castView(view, R.id.dialer_eight, "field 'dialerEight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_nine, "field 'dialerNine' and method 'onClick'");
    target.dialerNine = finder.castView(view, R.id.dialer_nine, "field 'dialerNine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_star, "field 'dialerStar' and method 'onClick'");
    target.dialerStar = finder.castView(view, R.id.dialer_star, "field 'dialerStar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_zero, "field 'dialerZero' and method 'onClick'");
    target.dialerZero = finder.castView(view, R.id.dialer_zero, "field 'dialerZero'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialer_pound, "field 'dialerPound' and method 'onClick'");
    target.dialerPound = finder.castView(view, R.id.dialer_pound, "field 'dialerPound'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // lyKeyboard is the container that onClick shows and hides; it is not clickable itself.
    view = finder.findRequiredView(source, R.id.ly_keyboard, "field 'lyKeyboard'");
    target.lyKeyboard = finder.castView(view, R.id.ly_keyboard, "field 'lyKeyboard'");
    view = finder.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onClick'");
    target.ivAnswer = finder.castView(view, R.id.iv_answer, "field 'ivAnswer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The delete key forwards to onClick like the digits do, and there it clears the whole entered
    // string rather than one character.
    view = finder.findRequiredView(source, R.id.dialer_delete, "field 'dialerDelete' and method 'onClick'");
    target.dialerDelete = finder.castView(view, R.id.dialer_delete, "field 'dialerDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The quoted description is only message text. The field actually written is
    // target.ivCallCancel, whatever name the description uses.
    view = finder.findRequiredView(source, R.id.iv_call_cancel, "field 'mIvCallCancel' and method 'onClick'");
    target.ivCallCancel = finder.castView(view, R.id.iv_call_cancel, "field 'mIvCallCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_recall, "field 'mIvRecall' and method 'onClick'");
    target.ivRecall = finder.castView(view, R.id.iv_recall, "field 'mIvRecall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Like lyKeyboard, llCallChoise is bound only so its visibility can change;
    // CallingActivity.onClick hides it when recall is tapped.
    view = finder.findRequiredView(source, R.id.ll_call_choise, "field 'mLlCallChoise'");
    target.llCallChoise = finder.castView(view, R.id.ll_call_choise, "field 'mLlCallChoise'");
    view = finder.findRequiredView(source, R.id.tv_mark_info, "field 'tvMarkInfo'");
    target.tvMarkInfo = finder.castView(view, R.id.tv_mark_info, "field 'tvMarkInfo'");
    view = finder.findRequiredView(source, R.id.tv_wuyouxing, "field 'tvWuyouxing'");
    target.tvWuyouxing = finder.castView(view, R.id.tv_wuyouxing, "field 'tvWuyouxing'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // Taps on tv_tiaoshi reach onClick, which counts them together with taps on tv_status toward
    // opening the statistics panel.
    view = finder.findRequiredView(source, R.id.tv_tiaoshi, "field 'tvTiaoShi' and method 'onClick'");
    target.tvTiaoshi = finder.castView(view, R.id.tv_tiaoshi, "field 'tvTiaoShi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears all 33 fields that bind set, so the activity no longer holds view references. The click
   * listeners attached in bind stay on the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tvUsername = null;
    target.tvNumber = null;
    target.tvStatus = null;
    target.netState = null;
    target.ivHungUp = null;
    target.ivDail = null;
    target.ivMute = null;
    target.ivSpeaker = null;
    target.btnHide = null;
    target.lyButton = null;
    target.inputKeyNum = null;
    target.dialerOne = null;
    target.dialerTwo = null;
    target.dialerThree = null;
    target.dialerFour = null;
    target.dialerFive = null;
    target.dialerSix = null;
    target.dialerSeven = null;
    target.dialerEight = null;
    target.dialerNine = null;
    target.dialerStar = null;
    target.dialerZero = null;
    target.dialerPound = null;
    target.lyKeyboard = null;
    target.ivAnswer = null;
    target.dialerDelete = null;
    target.ivCallCancel = null;
    target.ivRecall = null;
    target.llCallChoise = null;
    target.tvMarkInfo = null;
    target.tvWuyouxing = null;
    target.tvLocation = null;
    target.tvTiaoshi = null;
  }
}
