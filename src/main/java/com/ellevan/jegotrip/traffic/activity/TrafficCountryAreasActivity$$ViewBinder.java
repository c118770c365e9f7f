/*
 * Connects the activity's layout views to its fields once the content view is set. bind finds each
 * id in the source through ButterKnife's Finder, which throws when a required view is absent,
 * casts it to the field's type and assigns it. Four of the views also get debounced click
 * listeners, and all of them forward to the same onViewClicked. unbind clears the same eight
 * fields so the activity stops holding on to the views.
 */
package com.ellevan.jegotrip.traffic.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.utils.IndexSideBar;
import com.ellevan.jegotrip.view.ClearEditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so the binder also fits subclasses of the activity; fields are assigned directly,
 * so they cannot be private.
 */
public class TrafficCountryAreasActivity$$ViewBinder<T extends TrafficCountryAreasActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the exception message when the id is missing; the same
        // view reference is then reused for the cast and for the listener.
        view = (View) finder.findRequiredView(source, R.id.country_come_black, "field 'mCountryComeBlack' and method 'onViewClicked'");
        target.mCountryComeBlack = (LinearLayout) finder.castView(view, R.id.country_come_black, "field 'mCountryComeBlack'");
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick,
        // which passes the raw view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click binding are found and cast in one expression, leaving the shared
        // view variable untouched.
        target.mCountryAreasToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.country_areas_toolbar, "field 'mCountryAreasToolbar'"), R.id.country_areas_toolbar, "field 'mCountryAreasToolbar'");
        view = (View) finder.findRequiredView(source, R.id.country_search_view, "field 'mCountrySearchView' and method 'onViewClicked'");
        target.mCountrySearchView = (ClearEditText) finder.castView(view, R.id.country_search_view, "field 'mCountrySearchView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.back_view, "field 'mBackView' and method 'onViewClicked'");
        target.mBackView = (TextView) finder.castView(view, R.id.back_view, "field 'mBackView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSearchRoot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_root, "field 'mSearchRoot'"), R.id.search_root, "field 'mSearchRoot'");
        target.mCountryListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.country_list, "field 'mCountryListView'"), R.id.country_list, "field 'mCountryListView'");
        view = (View) finder.findRequiredView(source, R.id.country_sidrbar, "field 'mCountrySidrbar' and method 'onViewClicked'");
        target.mCountrySidrbar = (IndexSideBar) finder.castView(view, R.id.country_sidrbar, "field 'mCountrySidrbar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIndexDialog = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.index_dialog, "field 'mIndexDialog'"), R.id.index_dialog, "field 'mIndexDialog'");
    }

    /**
     * Clears exactly the fields set in bind; listeners already attached to the views are not
     * removed.
     */
    @Override
    public void unbind(T target) {
        target.mCountryComeBlack = null;
        target.mCountryAreasToolbar = null;
        target.mCountrySearchView = null;
        target.mBackView = null;
        target.mSearchRoot = null;
        target.mCountryListView = null;
        target.mCountrySidrbar = null;
        target.mIndexDialog = null;
    }
}
