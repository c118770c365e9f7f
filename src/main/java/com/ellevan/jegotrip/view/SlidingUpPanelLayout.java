/*
 * Subclass of the AndroidSlidingUpPanel layout that can stop intercepting touches above the panel.
 * When interception is off and there are at least two children, onInterceptTouchEvent lets any
 * event whose y lies above the second child's top pass to the main content. In every other case
 * the library decides as usual.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可上拉的面板(AndroidSlidingUpPanel): 第一个子视图是主内容, 第二个是面板.
 * 可设定面板以外的触摸是否拦截.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    private boolean interceptOutsideDragView = true;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * false: 面板以外的触摸交给主内容(如地图), 不用来拖面板
     */
    public void setInterceptEventOnTouchOutsideDragView(boolean intercept) {
        this.interceptOutsideDragView = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptOutsideDragView && getChildCount() > 1) {
            View panel = getChildAt(1);
            // The comparison is in this layout's coordinates, e.g. with the panel top at 800, a
            // touch at y 500 goes to the content.
            if (ev.getY() < panel.getTop()) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
