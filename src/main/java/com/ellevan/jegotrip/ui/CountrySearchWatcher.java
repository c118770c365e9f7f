/*
 * Feeds the search field's text into AvaliableCountryActivity.filterData after every edit; the two
 * earlier callbacks are left empty.
 */
package com.ellevan.jegotrip.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The country search: every change filters the list by the text typed.
 */
class CountrySearchWatcher implements TextWatcher {

    private final AvaliableCountryActivity activity;

    CountrySearchWatcher(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole current text is passed, an empty string once the field is cleared.
        activity.filterData(s.toString());
    }
}
