/*
 * Binds the three annotated views of MinPackagesBuyHistoryActivity by resource id from the given
 * source, and clears them again. bind must run before the activity uses historyListView,
 * toolbarTitle or toolbar. findRequiredView fails with the quoted description when an id is
 * missing, and castView casts the view to each field's type. unbind sets all three fields back to
 * null.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MinPackagesBuyHistoryActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.MinPackagesBuyHistoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_buy_history, "field 'pullToRefreshListView'");
    target.historyListView = finder.castView(view, R.id.lv_buy_history, "field 'pullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.buy_history_toolbar_title, "field 'buyHistoryToolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.buy_history_toolbar_title, "field 'buyHistoryToolbarTitle'");
    view = finder.findRequiredView(source, R.id.buy_history_toolbar, "field 'buyHistoryToolbar'");
    target.toolbar = finder.castView(view, R.id.buy_history_toolbar, "field 'buyHistoryToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.historyListView = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
