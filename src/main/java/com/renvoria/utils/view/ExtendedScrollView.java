/*
 * A ScrollView that, while the direction limit is on, declines to intercept a gesture once it has
 * moved further horizontally than vertically, so children that scroll horizontally keep the touch.
 * It sums absolute x and y travel from ACTION_DOWN through each ACTION_MOVE. When the limit is
 * off, which is the default, the base behaviour applies unchanged.
 */
package com.renvoria.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ExtendedScrollView extends ScrollView {
    public ExtendedScrollView(Context context) {
        super(context);
    }

    public ExtendedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollDirectionLimit(boolean limit) {
        directionLimit = limit;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!directionLimit)
            return super.onInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Travel is summed as absolute values, so back-and-forth motion still counts
                // toward the totals.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Example: moves of (3,1) then (2,1) give totalDx 5 and totalDy 2; since 5 > 4 and
                // 5 > 2, interception is refused for this event.
                if (totalDx > 4 && totalDx > totalDy) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // DOWN resets the totals so that each gesture is measured from its own start
                // point.
                lastX = ev.getX();
                lastY = ev.getY();
                totalDx = 0;
                totalDy = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private float lastX, lastY;
    private float totalDx, totalDy;
    private boolean directionLimit;
}
