/*
 * Fills three fields of the call duration limit activity with views found by resource id, and
 * clears them again on unbind. bind looks up each required view in source through the Finder, then
 * casts it to the field's type. unbind nulls the same three fields.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class CallDurationLimitActivity$$ViewBinder<T extends CallDurationLimitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when the id is not found in
    // source.
    view = finder.findRequiredView(source, R.id.duration_limit_toolbar, "field 'mDurationLimitToolbar'");
    target.toolbar = finder.castView(view, R.id.duration_limit_toolbar, "field 'mDurationLimitToolbar'");
    view = finder.findRequiredView(source, R.id.duration_limit_title, "field 'durationLimitTitle'");
    target.durationLimitTitle = finder.castView(view, R.id.duration_limit_title, "field 'durationLimitTitle'");
    view = finder.findRequiredView(source, R.id.tv_set_duration, "field 'tvSetDuration'");
    target.setDurationText = finder.castView(view, R.id.tv_set_duration, "field 'tvSetDuration'");
  }

  /**
   * Drops the view references that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.durationLimitTitle = null;
    target.setDurationText = null;
  }
}
