package com.velreria.xcurrency.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.velreria.xcurrency.sdk.model.CurrencyInfo;

/**
 * A tap on a search result: the keyboard goes away and the currency is chosen.
 */
class CancelClickListener implements AdapterView.OnItemClickListener {

    private final CurrencySearchView searchView;

    CancelClickListener(CurrencySearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchView.hideKeyboard();
        CurrencyInfo item = searchView.resultAdapter.getItem(position);
        if (searchView.listener != null) {
            searchView.listener.onCurrencySelected(item);
        }
    }
}
