package com.ellevan.jegotrip.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that keeps the header of the current section pinned at its top; its adapter (an
 * IPinnedHeader) reports on scroll which row is first visible.
 */
public abstract class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Places and fills the pinned header for the given first visible row.
     */
    public abstract void configureHeaderView(int position);

    public void setHeaderPosition(int position) {
        configureHeaderView(position);
    }
}
