package com.velreria.xcurrency.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that can jump to a row.
 */
public class BaseListView extends ListView {

    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the row at the top of the list, offset pixels below its top edge.
     */
    public void scrollToPosition(int position, int offset) {
        setSelectionFromTop(position, offset);
    }
}
