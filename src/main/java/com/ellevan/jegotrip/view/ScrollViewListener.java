/*
 * Callback that reports a MyScrollView's new and previous horizontal and vertical scroll offsets.
 */
package com.ellevan.jegotrip.view;

public interface ScrollViewListener
{
    void onScrollChanged(MyScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
