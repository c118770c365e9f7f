/*
 * ViewPager for browsing full-size images that catches IllegalArgumentException from its touch
 * handling. A bad multi-finger touch sequence during zooming then drops the event instead of
 * crashing.
 */
package com.netease.nim.uikit.common.ui.pictureview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的翻页: 图片缩放手势和翻页冲突时不崩溃
 */
public class ViewPagerWrapper extends ViewPager {

    public ViewPagerWrapper(Context context) {
        super(context);
    }

    public ViewPagerWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as not intercepted, so the page content keeps the
            // gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
