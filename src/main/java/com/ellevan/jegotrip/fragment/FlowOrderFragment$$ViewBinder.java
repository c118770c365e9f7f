package com.ellevan.jegotrip.fragment;

import b.h_2;

import com.ellevan.jegotrip.R;

/**
 * bind looks up prw_order and ig_empty on source. unbind nulls both, so the target drops its view
 * references.
 */
public class FlowOrderFragment$$ViewBinder<T extends FlowOrderFragment> implements h_2.d_2<T> {
  @Override
  public void bind(final h_2.b_2 finder, final T target, Object source) {
    target.prwOrder = finder.a(finder.a(source, R.id.prw_order, "field 'prwOrder'"), R.id.prw_order, "field 'prwOrder'");
    target.igEmpty = finder.a(finder.a(source, R.id.ig_empty, "field 'igEmpty'"), R.id.ig_empty, "field 'igEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.prwOrder = null;
    target.igEmpty = null;
  }
}
