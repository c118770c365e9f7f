/*
 * ButterKnife binder for OtherOrderFragment: bind finds the pull-to-refresh list and empty-state
 * image in source, failing through the Finder if either is missing.
 */
package com.ellevan.jegotrip.fragment;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OtherOrderFragment$$ViewBinder<T extends OtherOrderFragment>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.prwOtherOrder = ((PullToRefreshListView)finder.castView(finder.findRequiredView(source, R.id.prw_other_order, "field 'prwOtherOrder'"), R.id.prw_other_order, "field 'prwOtherOrder'"));
    target.igEmpty = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.ig_empty, "field 'igEmpty'"), R.id.ig_empty, "field 'igEmpty'"));
  }

  /**
   * Nulls both fields so the fragment keeps no views after unbinding.
   */
  public void unbind(T target)
  {
    target.prwOtherOrder = null;
    target.igEmpty = null;
  }
}
