/*
 * Binds three views of NewTrafficAssistantFragment for ButterKnife. bind looks each id up in
 * source through the Finder, which fails when a required view is absent, and casts the result into
 * the matching target field. unbind nulls the same three fields so the fragment drops its view
 * references.
 */
package com.ellevan.jegotrip.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class NewTrafficAssistantFragment$$ViewBinder<T extends NewTrafficAssistantFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prw_flow, "field 'prwFlow'");
    target.prwFlow = finder.castView(view, R.id.prw_flow, "field 'prwFlow'");
    view = finder.findRequiredView(source, R.id.rl_search_base, "field 'rlSearchBase'");
    target.rlSearchBase = finder.castView(view, R.id.rl_search_base, "field 'rlSearchBase'");
    view = finder.findRequiredView(source, R.id.rl_search_base_child, "field 'rlSearchBaseChild'");
    target.rlSearchBaseChild = finder.castView(view, R.id.rl_search_base_child, "field 'rlSearchBaseChild'");
  }

  @Override
  public void unbind(T target) {
    target.prwFlow = null;
    target.rlSearchBase = null;
    target.rlSearchBaseChild = null;
  }
}
