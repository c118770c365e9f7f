/*
 * Lets a pull-to-refresh layout pass sideways drags to its children instead of taking them.
 * ACTION_DOWN records the start point, and on ACTION_MOVE a drag whose horizontal travel passes
 * the touch slop and beats its vertical travel sets mIsVpDragger. Every later move in that gesture
 * then returns false without asking SwipeRefreshLayout. Up or cancel clears the flag, and every
 * other case falls through to the superclass.
 */
package com.ellevan.jegotrip.personalpage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float startY;
    private float startX;
    // 记录viewPager是否拖拽的标记
    private boolean mIsVpDragger;
    /**
     * Density-scaled touch slop in pixels; horizontal travel must exceed it before a drag counts
     * as sideways.
     */
    private final int mTouchSlop;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // 重写onInterceptTouchEvent方法，监听事件的传递，如果是左右滑动的事件则不拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                x = ev.getX();

                //如果左右滑动距离大于上下滑动的距离，则不拦截事件(意味着此时swiperefreshlayout的子控件会响应点击事件)
                float xDiff = Math.abs(x - startX);
                float yDiff = Math.abs(ev.getY() - startY);
                // Example with a slop of 8: a move 20 px across and 5 down hands the gesture to
                // the children, while 6 across and 0 down is under the slop and still goes to
                // super.
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    mIsVpDragger = true;
                    return false;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        // 其他的情况交给SwipeRefreshLayout处理
        return super.onInterceptTouchEvent(ev);
    }
}
