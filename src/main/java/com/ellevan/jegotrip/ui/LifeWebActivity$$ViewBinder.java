/*
 * Binds the view with id R.id.web to LifeWebActivity.refreshWebView when ButterKnife.bind runs,
 * and nulls that field on unbind so the destroyed activity no longer references the view.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class LifeWebActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.LifeWebActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'lifeWebContain'");
    target.refreshWebView = finder.castView(view, R.id.web, "field 'lifeWebContain'");
  }

  @Override public void unbind(T target) {
    target.refreshWebView = null;
  }
}
