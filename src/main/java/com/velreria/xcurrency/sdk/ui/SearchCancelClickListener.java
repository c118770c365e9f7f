package com.velreria.xcurrency.sdk.ui;

import android.view.View;

/**
 * The search's cancel button: the keyboard goes away and the search closes.
 */
class SearchCancelClickListener implements View.OnClickListener {

    private final CurrencySearchView searchView;

    SearchCancelClickListener(CurrencySearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        searchView.hideKeyboard();
        if (searchView.listener != null) {
            searchView.listener.onClose();
        }
    }
}
