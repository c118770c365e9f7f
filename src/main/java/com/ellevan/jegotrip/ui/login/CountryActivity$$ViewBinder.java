/*
 * Binds seven views from CountryActivity's layout into its package-visible fields, and clears them
 * again. bind looks each view up by resource id with findRequiredView and casts it to the field's
 * type. The quoted string only labels the error ButterKnife raises when a required view is missing
 * from the layout. unbind nulls the same fields that bind set.
 */
package com.ellevan.jegotrip.ui.login;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CountryActivity$$ViewBinder<T extends CountryActivity> implements ViewBinder<T> {
  /**
   * Each id must exist in the inflated layout, or findRequiredView throws before the later fields
   * are assigned.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_list_toolbar, "field 'countryListToolbar'");
    target.toolbar = finder.castView(view, R.id.country_list_toolbar, "field 'countryListToolbar'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.back_view, "field 'mBack'");
    target.backView = finder.castView(view, R.id.back_view, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.iv_loading_view, "field 'mEmptyImag'");
    target.emptyImage = finder.castView(view, R.id.iv_loading_view, "field 'mEmptyImag'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  /**
   * Clears exactly the fields bind assigns, so a view added to bind must also be nulled here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.searchView = null;
    target.backView = null;
    target.loadingView = null;
    target.emptyImage = null;
    target.emptyView = null;
    target.listView = null;
  }
}
