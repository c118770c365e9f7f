/*
 * Binds the views of AvaliableCountryActivity for ButterKnife. bind looks up each required view by
 * its id and assigns it to the activity field of the same role, casting it where the field is a
 * specific widget type. The quoted strings are descriptions used only in the error that
 * findRequiredView raises when a view is missing. unbind clears the same seven fields, so the
 * activity keeps no references to its views afterward.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class AvaliableCountryActivity$$ViewBinder<T extends AvaliableCountryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.about_main_toolbar, "field 'mToolbar'");
        target.toolbar = finder.castView(view, R.id.about_main_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.country_search, "field 'mCountrySearch'");
        target.countrySearch = finder.castView(view, R.id.country_search, "field 'mCountrySearch'");
        view = finder.findRequiredView(source, R.id.row_national, "field 'mCountryName'");
        target.countryName = finder.castView(view, R.id.row_national, "field 'mCountryName'");
        view = finder.findRequiredView(source, R.id.row_code, "field 'mCountryCode'");
        target.countryCode = finder.castView(view, R.id.row_code, "field 'mCountryCode'");
        // rowDivider and countryCodeDefaultLayout are typed as plain View, so no cast is needed
        // for them.
        view = finder.findRequiredView(source, R.id.row_divider, "field 'mRowDivider'");
        target.rowDivider = view;
        view = finder.findRequiredView(source, R.id.country_code_default_ll, "field 'mCountryCodeDefaultll'");
        target.countryCodeDefaultLayout = view;
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set. Adding a new bound view means updating both
        // methods.
        target.toolbar = null;
        target.listView = null;
        target.countrySearch = null;
        target.countryName = null;
        target.countryCode = null;
        target.rowDivider = null;
        target.countryCodeDefaultLayout = null;
    }
}
