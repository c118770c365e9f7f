/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. A GestureDetector
 * is built on the first intercepted event and rebuilt if the listener is used on a different
 * RecyclerView. On a tap or long press it finds the child under the finger and calls onItemClick
 * or onItemLongClick with that child's adapter position. It never intercepts, so the rows still
 * receive their own touches.
 */
package com.netease.nim.uikit.common.ui.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

/**
 * RecyclerView 列表项的点击和长按
 */
public abstract class SimpleClickListener<T extends BaseQuickAdapter> implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(T adapter, View view, int position);

    public abstract void onItemLongClick(T adapter, View view, int position);

    public abstract void onItemChildClick(T adapter, View view, int position);

    public abstract void onItemChildLongClick(T adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // Rebuilding when rv changes keeps the gesture callbacks, which capture rv, pointed at the
        // list being touched.
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null) {
                        dispatchClick(rv, child, false);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child != null) {
                        dispatchClick(rv, child, true);
                    }
                }
            });
        }
        // Feeding the detector every event lets it see the whole down, move and up sequence it
        // needs to recognise taps and long presses.
        gestureDetector.onTouchEvent(e);
        // Returning false lets the RecyclerView keep handling scrolling and child touches itself.
        return false;
    }

    @SuppressWarnings("unchecked")
    private void dispatchClick(RecyclerView rv, View child, boolean longClick) {
        int position = rv.getChildAdapterPosition(child);
        // The position is NO_POSITION while a row is being removed or before the layout has caught
        // up with adapter changes; the tap is then dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The unchecked cast assumes the RecyclerView's adapter is of type T.
        T adapter = (T) rv.getAdapter();
        if (longClick) {
            onItemLongClick(adapter, child, position);
        } else {
            onItemClick(adapter, child, position);
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
