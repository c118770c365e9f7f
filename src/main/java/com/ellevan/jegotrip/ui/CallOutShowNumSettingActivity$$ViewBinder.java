/*
 * Connects CallOutShowNumSettingActivity's view fields to its layout and releases them again. bind
 * looks up each required view by resource id in source, casts it to the field's type and stores it
 * on the target. Four views also get click listeners: tv_change, localphone_number,
 * phone_number_mark1 and iv_kefu. Each of these listeners forwards to the target's single onClick,
 * which tells them apart by view id. unbind nulls the same seventeen fields so the activity stops
 * holding its views. bind has to run before any code reads these fields.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

/**
 * T is bounded by the activity so the binder can assign its package-visible fields directly.
 */
public class CallOutShowNumSettingActivity$$ViewBinder<T extends CallOutShowNumSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; findRequiredView fails when an id is absent, and the
   * quoted description names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // lookup, so it always lands on the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.free_toolbar, "field 'mFreeToolbar'");
    target.mFreeToolbar = finder.castView(view, R.id.free_toolbar, "field 'mFreeToolbar'");
    view = finder.findRequiredView(source, R.id.tv_show_num_area, "field 'mTvShowNumArea'");
    target.mTvShowNumArea = finder.castView(view, R.id.tv_show_num_area, "field 'mTvShowNumArea'");
    // The description names both a field and onClick because this view is stored and also handles
    // clicks.
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    // The listener only forwards, so all click logic stays in the activity's onClick switch.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_describe_change, "field 'mTvDescChange'");
    target.mTvDescChange = finder.castView(view, R.id.tv_describe_change, "field 'mTvDescChange'");
    view = finder.findRequiredView(source, R.id.tv_local_num, "field 'mTvLocalNum'");
    target.mTvLocalNum = finder.castView(view, R.id.tv_local_num, "field 'mTvLocalNum'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mTvDescribe'");
    target.mTvDescribe = finder.castView(view, R.id.tv_describe, "field 'mTvDescribe'");
    view = finder.findRequiredView(source, R.id.check_local, "field 'mCheckLocal'");
    target.mCheckLocal = finder.castView(view, R.id.check_local, "field 'mCheckLocal'");
    view = finder.findRequiredView(source, R.id.localphone_number, "field 'mLocalphoneNumber' and method 'onClick'");
    target.mLocalphoneNumber = finder.castView(view, R.id.localphone_number, "field 'mLocalphoneNumber'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_num_area_mark1, "field 'mTvShowNumAreaMark1'");
    target.mTvShowNumAreaMark1 = finder.castView(view, R.id.tv_show_num_area_mark1, "field 'mTvShowNumAreaMark1'");
    view = finder.findRequiredView(source, R.id.tv_title_mark1, "field 'mTvTitleMark1'");
    target.mTvTitleMark1 = finder.castView(view, R.id.tv_title_mark1, "field 'mTvTitleMark1'");
    view = finder.findRequiredView(source, R.id.tv_describe_mark1, "field 'mTvDescribeMark1'");
    target.mTvDescribeMark1 = finder.castView(view, R.id.tv_describe_mark1, "field 'mTvDescribeMark1'");
    view = finder.findRequiredView(source, R.id.check_mark1, "field 'mCheckMark1'");
    target.mCheckMark1 = finder.castView(view, R.id.check_mark1, "field 'mCheckMark1'");
    view = finder.findRequiredView(source, R.id.phone_number_mark1, "field 'mPhoneNumberMark1' and method 'onClick'");
    target.mPhoneNumberMark1 = finder.castView(view, R.id.phone_number_mark1, "field 'mPhoneNumberMark1'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.localphone_number_rl, "field 'mLocalphoneNumberRl'");
    target.mLocalphoneNumberRl = finder.castView(view, R.id.localphone_number_rl, "field 'mLocalphoneNumberRl'");
    view = finder.findRequiredView(source, R.id.phone_number_mark1_rl, "field 'mPhoneNumberMark1Rl'");
    target.mPhoneNumberMark1Rl = finder.castView(view, R.id.phone_number_mark1_rl, "field 'mPhoneNumberMark1Rl'");
    view = finder.findRequiredView(source, R.id.iv_kefu, "field 'mIvKefu' and method 'onClick'");
    target.mIvKefu = finder.castView(view, R.id.iv_kefu, "field 'mIvKefu'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the fields bind set; a later read of any of them returns null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mFreeToolbar = null;
    target.mTvShowNumArea = null;
    target.mTvChange = null;
    target.mTvDescChange = null;
    target.mTvLocalNum = null;
    target.mTvDescribe = null;
    target.mCheckLocal = null;
    target.mLocalphoneNumber = null;
    target.mTvShowNumAreaMark1 = null;
    target.mTvTitleMark1 = null;
    target.mTvDescribeMark1 = null;
    target.mCheckMark1 = null;
    target.mPhoneNumberMark1 = null;
    target.mLocalphoneNumberRl = null;
    target.mPhoneNumberMark1Rl = null;
    target.mIvKefu = null;
  }
}
