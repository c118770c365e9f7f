/*
 * Wires StoreFragment's annotated view fields to views in its inflated layout and later clears
 * them. bind looks up each required id in the source through the finder, casts the view to the
 * field's type and assigns it. For the pop_menu view it also attaches a debouncing click listener
 * that calls dispalyPopMenu. unbind nulls the same seven fields. bind must run on an inflated
 * layout before any of these fields are read.
 */
package com.ellevan.jegotrip.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class StoreFragment$$ViewBinder<T extends StoreFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does the lookup; the description string names the field in the error raised
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.store_toolbar_title, "field 'mStoreToolbarTitle'");
    target.mStoreToolbarTitle = finder.castView(view, R.id.store_toolbar_title, "field 'mStoreToolbarTitle'");
    view = finder.findRequiredView(source, R.id.store_main_toolbar, "field 'mStoreMainToolbar'");
    target.mStoreMainToolbar = finder.castView(view, R.id.store_main_toolbar, "field 'mStoreMainToolbar'");
    view = finder.findRequiredView(source, R.id.fragment_store, "field 'mFragmentStore'");
    target.mFragmentStore = finder.castView(view, R.id.fragment_store, "field 'mFragmentStore'");
    view = finder.findRequiredView(source, R.id.destination, "field 'mDestination'");
    target.mDestination = finder.castView(view, R.id.destination, "field 'mDestination'");
    view = finder.findRequiredView(source, R.id.pop_menu, "field 'mPopTrigger' and method 'dispalyPopMenu'");
    target.mPopTrigger = finder.castView(view, R.id.pop_menu, "field 'mPopTrigger'");
    // The listener goes on the raw view found above, and the debouncing base class collapses rapid
    // repeat taps into a single dispalyPopMenu call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.dispalyPopMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  /**
   * Drops only the field references so the fragment no longer points into the old hierarchy; the
   * click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.mStoreToolbarTitle = null;
    target.mStoreMainToolbar = null;
    target.mFragmentStore = null;
    target.mDestination = null;
    target.mPopTrigger = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
  }
}
