/*
 * Fills FlowOrderFragment's prwOrder and igEmpty from the views with ids prw_order and ig_empty in
 * bind, where findRequiredView throws if either view is absent. unbind sets both fields back to
 * null.
 */
package com.ellevan.jegotrip.fragment;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class FlowOrderFragment$$ViewBinder<T extends FlowOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.prwOrder = finder.castView(finder.findRequiredView(source, R.id.prw_order, "field 'prwOrder'"), R.id.prw_order, "field 'prwOrder'");
    target.igEmpty = finder.castView(finder.findRequiredView(source, R.id.ig_empty, "field 'igEmpty'"), R.id.ig_empty, "field 'igEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.prwOrder = null;
    target.igEmpty = null;
  }
}
