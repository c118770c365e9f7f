/*
 * Wires JegoDialerActivity's annotated fields and click handlers to the views of its inflated
 * layout, so it has to run after the layout is set, which the activity does by calling
 * ButterKnife.bind right after setContentView. bind looks up each id in source, casts it to the
 * field's declared type and stores it on the target. For clickable ids it also attaches a
 * DebouncingOnClickListener that forwards the tap to a no-argument method on the same target.
 * unbind clears every field that bind assigned, so the activity stops holding views once it is
 * unbound.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

/**
 * The generic bound T lets one binder serve JegoDialerActivity and any subclass, because every
 * assignment and listener goes through the declared fields and methods.
 */
public class JegoDialerActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.JegoDialerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, so each listener must be attached before the next
    // findRequiredView call replaces it.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field in that error, so a layout missing any of these ids fails at bind time rather than
    // later as a null field.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
		// castView converts the found View to the field's declared type, here TextView, and
		// reports the same description if the layout's widget type does not match.
		target.mToolbarTitle = finder.castView(view, R.id.toolbar_title,
				"field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mMainToolbar'");
		target.mMainToolbar = finder.castView(view, R.id.main_toolbar,
				"field 'mMainToolbar'");
    view = finder.findRequiredView(source, R.id.area_code, "field 'mAreaCode'");
		target.mAreaCode = finder.castView(view, R.id.area_code,
				"field 'mAreaCode'");
    view = finder.findRequiredView(source, R.id.country, "field 'mCountry'");
		target.mCountry = finder.castView(view, R.id.country,
				"field 'mCountry'");
    // One lookup serves both the field and the click handler, so the description names both in
    // case the id is missing.
    view = finder.findRequiredView(source, R.id.country_layout, "field 'mCountryLayout' and method 'clickCountryLayout'");
    target.mCountryLayout = finder.castView(view, R.id.country_layout,
		"field 'mCountryLayout'");
    // The listener captures target, not the view, so a tap always calls the activity's handler
    // even after the field is cleared by unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickCountryLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_input, "field 'mEditInput' and method 'clickEditInput'");
    target.mEditInput = finder.castView(view, R.id.edit_input,
		"field 'mEditInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickEditInput();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_delete, "field 'mDialerDelete' and method 'clickDelete'");
    target.mDialerDelete = finder.castView(view, R.id.dialer_delete,
		"field 'mDialerDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
		target.mLinearLayout = finder.castView(view, R.id.linearLayout,
				"field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.drag_view, "field 'mDragView'");
		target.mDragView = finder.castView(view, R.id.drag_view,
				"field 'mDragView'");
    // Tapping the no-network notice bar calls a method that opens the system wireless settings
    // rather than a plain click handler.
    view = finder.findRequiredView(source, R.id.main_notice_bar, "field 'mMainNoticeBar' and method 'getSettingNewWorkPage'");
    target.mMainNoticeBar = finder.castView(view, R.id.main_notice_bar,
		"field 'mMainNoticeBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getSettingNewWorkPage();
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
		target.mLoadingView = finder.castView(view, R.id.loading_view,
				"field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
		target.mEmptyView = finder.castView(view, R.id.empty_view,
				"field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mContactList'");
		target.mContactList = finder.castView(view, R.id.contact_list,
				"field 'mContactList'");
    // These targets are declared as plain View, so no cast is needed and the found view is
    // assigned directly.
    target.mDialerAreaCode = finder.findRequiredView(source, R.id.dial_area_code, "field 'mDialerAreaCode'");
    target.mDialLine1 = finder.findRequiredView(source, R.id.dial_line1, "field 'mDialLine1'");
    target.mDialLine2 = finder.findRequiredView(source, R.id.dial_line2, "field 'mDialLine2'");
    target.mDialLine3 = finder.findRequiredView(source, R.id.dial_line3, "field 'mDialLine3'");
    target.mDialLine4 = finder.findRequiredView(source, R.id.dial_line4, "field 'mDialLine4'");

    // The keypad and action buttons are looked up only to attach listeners; no field keeps them,
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.dialer_one, "method 'clickOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickOne();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_two, "method 'clickTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickTwo();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_three, "method 'clickThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickThree();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_four, "method 'clickFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickFour();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_five, "method 'clickFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickFive();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_six, "method 'clickSix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSix();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_seven, "method 'clickSeven'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickSeven();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_eight, "method 'clickEight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickEight();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_nine, "method 'clickNine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickNine();
      }
    });
    // Star and pound are wired like the digits, but their handlers in the activity only vibrate
    // and do not insert a character.
    view = finder.findRequiredView(source, R.id.dialer_star, "method 'clickStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickStar();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_zero, "method 'clickZero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickZero();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_pound, "method 'clickPound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickPound();
      }
    });
    // The call button hands off to clickCall, which reads the typed number and starts the pre-call
    // checks.
    view = finder.findRequiredView(source, R.id.dialer_call, "method 'clickCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickCall();
      }
    });
    view = finder.findRequiredView(source, R.id.jego_dialer_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.feedback();
      }
    });
  }

  /**
   * Nulls exactly the eighteen fields assigned in bind; the click listeners stay attached to their
   * views, so the views keep references to target.
   */
  @Override
  public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mMainToolbar = null;
    target.mAreaCode = null;
    target.mCountry = null;
    target.mCountryLayout = null;
    target.mEditInput = null;
    target.mDialerDelete = null;
    target.mLinearLayout = null;
    target.mDragView = null;
    target.mMainNoticeBar = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mContactList = null;
    target.mDialerAreaCode = null;
    target.mDialLine1 = null;
    target.mDialLine2 = null;
    target.mDialLine3 = null;
    target.mDialLine4 = null;
  }
}
