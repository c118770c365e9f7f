/*
 * A list with a transparent selector, so pressed or selected rows show no highlight, that takes
 * every touch for itself.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velreria.xcurrency.sdk.widget.BaseListView;

public class SectionListView extends BaseListView {

    public SectionListView(Context context) {
        super(context);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returning true for every event, the first down included, keeps touches from reaching the
     * child rows; they all go to this list's own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
