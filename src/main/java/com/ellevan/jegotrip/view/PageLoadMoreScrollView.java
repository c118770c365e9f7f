package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view of the home page that tells its listener whether the content has been scrolled to
 * the bottom, so the page can load the next page of recommendations.
 */
public class PageLoadMoreScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }

    private OnScrollToBottomListener onScrollToBottomListener;

    public PageLoadMoreScrollView(Context context) {
        super(context);
    }

    public PageLoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageLoadMoreScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        onScrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollToBottomListener != null && getChildCount() > 0) {
            View content = getChildAt(0);
            onScrollToBottomListener.onScrollBottomListener(t + getHeight() >= content.getMeasuredHeight());
        }
    }
}
