package com.ellevan.jegotrip.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ellevan.jegotrip.entity.DialProFileCountryInfo;

/**
 * A country picked in the list is returned; the header row is not a country.
 */
class CountryItemClickListener implements AdapterView.OnItemClickListener {

    private final AvaliableCountryActivity activity;

    CountryItemClickListener(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof DialProFileCountryInfo) {
            activity.intent2finish((DialProFileCountryInfo) item);
        }
    }
}
