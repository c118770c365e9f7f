/*
 * Connects PopwindowActivity's two views to its fields when ButterKnife.bind runs, and sends
 * cancel-image clicks to onViewClicked.
 */
package com.ellevan.jegotrip.translation;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PopwindowActivity$$ViewBinder<T extends PopwindowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if img_cancel is missing from the layout.
    view = finder.findRequiredView(source, R.id.img_cancel, "field 'imgCancel' and method 'onViewClicked'");
    target.imgCancel = finder.castView(view, R.id.img_cancel, "field 'imgCancel'");
    // DebouncingOnClickListener drops rapid repeat taps, so finish is not called several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_test, "field 'activityTest'");
    target.activityTest = finder.castView(view, R.id.activity_test, "field 'activityTest'");
  }

  /**
   * Nulls the fields so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.imgCancel = null;
    target.activityTest = null;
  }
}
