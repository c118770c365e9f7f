/*
 * A ViewPager that can lock paging, keeps its parent from intercepting horizontal drags, and can
 * set its own height from one registered page. dispatchTouchEvent records the raw down point and
 * blocks parent interception on down. On each move it keeps blocking while horizontal travel is at
 * least vertical travel, and otherwise lets the parent intercept. Callers register page views with
 * setObjectForPosition, then call resetHeight with a position to set the layout height to that
 * view's measured height. Selecting a page requests a fresh layout.
 */
package com.ellevan.jegotrip.personalpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyViewPager extends ViewPager {

    private static final String TAG = "MyViewPager";
    /**
     * x and y hold the raw down point, and lastX and lastY the latest move point; the last two
     * stay -1 until a move arrives.
     */
    int x = 0;
    int y = 0;
    int lastX = -1;
    int lastY = -1;
    /**
     * While false, onTouchEvent consumes every event without reaching ViewPager, so swipes do not
     * change pages.
     */
    private boolean scrollble = true;
    private int current;
    /**
     * Last height worked out by resetHeight; it stays 0 until a registered position is passed in.
     */
    private int height = 0;
    /**
     * Keyed by page position and kept in insertion order. resetHeight sizes the pager to the view
     * registered for the position it is given.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();// 每个页面对应的View集合
    /**
     * Set only by setViewTouchMode. While true, interception and arrow-key paging both return
     * false, and every move in dispatchTouchEvent sets it back to false.
     */
    private boolean mViewTouchMode = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs once for each page selection so that layout is run again for the newly
                // selected page.
                requestLayout();
            }
        });
    }

    // 重写arrowScroll方法，触摸模式下禁用方向键的焦点转移功能
    @Override
    public boolean arrowScroll(int direction) {
        if (mViewTouchMode) {
            return false;
        }
        // 只处理FOCUS_LEFT和FOCUS_RIGHT两种方向，其余返回false
        if ((direction != View.FOCUS_LEFT) && (direction != View.FOCUS_RIGHT)) {
            return false;
        } else {
            return super.arrowScroll(direction);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸的坐标
                y = (int) ev.getRawY();
                x = (int) ev.getRawX();

                // 禁止父View拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 记录触摸的坐标
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();

                // 横向拖动距离不小于纵向拖动距离
                if (Math.abs(x - lastX) >= Math.abs(y - lastY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    setViewTouchMode(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    setViewTouchMode(false);
                }
                break;
            default:
                break;
        }
        // 调用父类的dispatchTouchEvent()方法
        return super.dispatchTouchEvent(ev);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mViewTouchMode) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.scrollble) {
            // Returning true consumes the event here, so nothing reaches the superclass and no
            // paging happens.
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void resetHeight(int current) {
        this.current = current;
        // Runs only when a view is registered for this position; the pager then takes that page's
        // full height, measured at the pager's width.
        if (mChildrenViews.containsKey(current)) { // 防止越界
            View child = mChildrenViews.get(current);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
            // The cast needs the pager's layout params to be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            if (lp == null) {
                // With no params yet, new ones are built that match the parent's width and use the
                // measured height.
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            setLayoutParams(lp);
        }

    }

    public void setObjectForPosition(View view, int position) {
        // A later call with the same position replaces the earlier view.
        mChildrenViews.put(position, view);// 添加到集合
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    public void setViewTouchMode(boolean isViewTrick) {
        // A fake drag begins only when none is running and ends only when one is, so repeating the
        // same value starts or stops nothing twice.
        if (isViewTrick && !isFakeDragging()) {
            beginFakeDrag();
        } else if (!isViewTrick && isFakeDragging()) {
            endFakeDrag();
        }
        mViewTouchMode = isViewTrick;
    }

}
