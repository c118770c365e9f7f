package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.view.AvaliableCountryView;

/**
 * A letter touched on the index bar: the list moves to the first country of that letter (past
 * the header of common countries); a letter no country starts with leaves it where it is.
 */
class LetterTouchListener implements AvaliableCountryView.OnTouchingLetterChangedListener {

    private final AvaliableCountryActivity activity;

    LetterTouchListener(AvaliableCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
        }
    }
}
