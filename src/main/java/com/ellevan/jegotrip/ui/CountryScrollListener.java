/*
 * Hides the soft keyboard when the user starts dragging the country list, using the list's window
 * token.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Scrolling the country list puts the keyboard of the search field away.
 */
class CountryScrollListener implements AbsListView.OnScrollListener {

    private final AvaliableCountryActivity activity;

    CountryScrollListener(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag triggers this; flings and the idle state pass through, so the
        // keyboard is hidden once per drag.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, in which case nothing happens.
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
