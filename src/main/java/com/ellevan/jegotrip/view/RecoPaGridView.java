package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The "guess you like" grid of the home page: shown at its full height inside the page's scroll
 * view, and keeps whether a next page is being loaded.
 */
public class RecoPaGridView extends GridView {

    private boolean loading;

    public RecoPaGridView(Context context) {
        super(context);
    }

    public RecoPaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecoPaGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        loading = true;
    }

    public void loadComplete() {
        loading = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
