/*
 * Forwards taps on currency rows of the selector list to the section view's listener.
 */
package com.velreria.xcurrency.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.velreria.xcurrency.sdk.model.CurrencyInfo;

/**
 * A tap on a currency of the selector chooses it; title rows are ignored.
 */
class SectionItemClickListener implements AdapterView.OnItemClickListener {

    private final CurrencySectionView sectionView;

    SectionItemClickListener(CurrencySectionView sectionView) {
        this.sectionView = sectionView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter holds both title rows and currencies, so instanceof skips titles.
        Object item = sectionView.sectionAdapter.getItem(position);
        if (item instanceof CurrencyInfo && sectionView.listener != null) {
            sectionView.listener.onCurrencySelected((CurrencyInfo) item);
        }
    }
}
