package com.ellevan.jegotrip.list;

import android.view.View;

/**
 * Adapter of a list with a pinned section header (PinnedHeaderListView).
 */
public interface IPinnedHeader {

    /**
     * State of the header when the given row is the first visible one: 0 hidden, 1 pinned at the
     * top, 2 being pushed up by the next section.
     */
    int getPinnedHeaderState(int position);

    /**
     * Fills the header view with the section of the given row.
     */
    void configurePinnedHeader(View header, int position);
}
