/*
 * Connects the dial-pad activity's fields and click handlers to its inflated layout. bind runs
 * once per binding: for each id it finds the required view in source, casts it to the field's
 * type, and stores it on target. Clickable views also get a DebouncingOnClickListener that calls a
 * method on target. unbind later sets the same fields back to null. The activity uses the fields
 * after ButterKnife.bind(this) in onCreate, so this binding has to run first.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.InputEditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife finds this binder for the target type and calls bind and unbind on it; T can be
 * JegoDialerActivity or any subclass.
 */
public class JegoDialerActivity$$ViewBinder<T extends JegoDialerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because after a view is stored or given a listener it
    // is not needed again.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mMainToolbar'");
    target.mMainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mMainToolbar'");
    view = finder.findRequiredView(source, R.id.area_code, "field 'mAreaCode'");
    target.mAreaCode = finder.castView(view, R.id.area_code, "field 'mAreaCode'");
    view = finder.findRequiredView(source, R.id.country, "field 'mCountry'");
    target.mCountry = finder.castView(view, R.id.country, "field 'mCountry'");
    // This view is both stored in a field and made clickable, so the description names both the
    // field and the handler method.
    view = finder.findRequiredView(source, R.id.country_layout, "field 'mCountryLayout' and method 'clickCountryLayout'");
    target.mCountryLayout = finder.castView(view, R.id.country_layout, "field 'mCountryLayout'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCountryLayout();
      }
    });
    // Tapping the number field calls clickEditInput, which shows the keypad panel again after a
    // list scroll has hidden it.
    view = finder.findRequiredView(source, R.id.edit_input, "field 'mEditInput' and method 'clickEditInput'");
    target.mEditInput = finder.castView(view, R.id.edit_input, "field 'mEditInput'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInput();
      }
    });
    // A short tap on delete goes to clickDelete. The long-press repeat delete is set up separately
    // in the activity's initValues.
    view = finder.findRequiredView(source, R.id.dialer_delete, "field 'mDialerDelete' and method 'clickDelete'");
    target.mDialerDelete = finder.castView(view, R.id.dialer_delete, "field 'mDialerDelete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.drag_view, "field 'mDragView'");
    target.mDragView = finder.castView(view, R.id.drag_view, "field 'mDragView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mContactList'");
    target.mContactList = finder.castView(view, R.id.contact_list, "field 'mContactList'");
    // The field is declared as a plain View, so it is assigned without castView and no type check
    // can fail for this id.
    view = finder.findRequiredView(source, R.id.dial_area_code, "field 'mDialerAreaCode'");
    target.mDialerAreaCode = view;
    view = finder.findRequiredView(source, R.id.sos_phone_num, "field 'mSosPhoneNum'");
    target.mSosPhoneNum = finder.castView(view, R.id.sos_phone_num, "field 'mSosPhoneNum'");
    view = finder.findRequiredView(source, R.id.sos_phone_num_content, "field 'mSosPhoneNumContent'");
    target.mSosPhoneNumContent = finder.castView(view, R.id.sos_phone_num_content, "field 'mSosPhoneNumContent'");
    // onViewClicked takes the clicked view, so the activity can tell the SOS row, contacts button
    // and two info rows apart by id. All four listeners pass p0 through.
    view = finder.findRequiredView(source, R.id.sos_phone_view, "field 'mSosPhoneView' and method 'onViewClicked'");
    target.mSosPhoneView = finder.castView(view, R.id.sos_phone_view, "field 'mSosPhoneView'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_all_num, "field 'mDialerAllNum'");
    target.mDialerAllNum = finder.castView(view, R.id.dialer_all_num, "field 'mDialerAllNum'");
    view = finder.findRequiredView(source, R.id.callout_area_text, "field 'mCalloutAreaText'");
    target.mCalloutAreaText = finder.castView(view, R.id.callout_area_text, "field 'mCalloutAreaText'");
    view = finder.findRequiredView(source, R.id.length_of_remaining_call_time, "field 'mLengthOfRemainingCallTime'");
    target.mLengthOfRemainingCallTime = finder.castView(view, R.id.length_of_remaining_call_time, "field 'mLengthOfRemainingCallTime'");
    view = finder.findRequiredView(source, R.id.call_display_num_switch, "field 'mCallDisplayNumSwitch'");
    target.mCallDisplayNumSwitch = finder.castView(view, R.id.call_display_num_switch, "field 'mCallDisplayNumSwitch'");
    view = finder.findRequiredView(source, R.id.call_display_num, "field 'mCallDisplayNum'");
    target.mCallDisplayNum = finder.castView(view, R.id.call_display_num, "field 'mCallDisplayNum'");
    // dialerContact shares the onViewClicked handler. The activity's switch sends this id to the
    // contacts list or to the permission request.
    view = finder.findRequiredView(source, R.id.dialer_contact, "field 'dialerContact' and method 'onViewClicked'");
    target.dialerContact = finder.castView(view, R.id.dialer_contact, "field 'dialerContact'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_info, "field 'dialerInfo'");
    target.dialerInfo = finder.castView(view, R.id.dialer_info, "field 'dialerInfo'");
    view = finder.findRequiredView(source, R.id.area_code_info, "field 'areaCodeInfo'");
    target.areaCodeInfo = finder.castView(view, R.id.area_code_info, "field 'areaCodeInfo'");
    // The twelve keypad buttons have no fields. Each one only gets a listener that calls its own
    // click method, and the target types the digit at the cursor.
    view = finder.findRequiredView(source, R.id.dialer_one, "method 'clickOne'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOne();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_two, "method 'clickTwo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTwo();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_three, "method 'clickThree'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThree();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_four, "method 'clickFour'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFour();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_five, "method 'clickFive'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFive();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_six, "method 'clickSix'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSix();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_seven, "method 'clickSeven'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeven();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_eight, "method 'clickEight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEight();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_nine, "method 'clickNine'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNine();
      }
    });
    // Star and pound are bound the same way as the digits. What they do is decided in the
    // activity's clickStar and clickPound.
    view = finder.findRequiredView(source, R.id.dialer_star, "method 'clickStar'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStar();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_zero, "method 'clickZero'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZero();
      }
    });
    view = finder.findRequiredView(source, R.id.dialer_pound, "method 'clickPound'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPound();
      }
    });
    // The call button goes to clickCall, which runs the minutes, permission, network and login
    // checks before dialling.
    view = finder.findRequiredView(source, R.id.dialer_call, "method 'clickCall'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCall();
      }
    });
    view = finder.findRequiredView(source, R.id.jego_dialer_feedback, "method 'feedback'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    // The remaining-minutes row and the display-number row have no fields. Both go to
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.length_of_remaining_calls_time_root, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_display_number_root, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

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
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mContactList = null;
    target.mDialerAreaCode = null;
    target.mSosPhoneNum = null;
    target.mSosPhoneNumContent = null;
    target.mSosPhoneView = null;
    target.mDialerAllNum = null;
    target.mCalloutAreaText = null;
    target.mLengthOfRemainingCallTime = null;
    target.mCallDisplayNumSwitch = null;
    target.mCallDisplayNum = null;
    target.dialerContact = null;
    target.dialerInfo = null;
    target.areaCodeInfo = null;
  }
}
