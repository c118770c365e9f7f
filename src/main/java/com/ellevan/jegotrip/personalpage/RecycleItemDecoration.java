/*
 * Sets the spacing around each RecyclerView item. With size 0 every item gets all four offsets.
 * Otherwise only top and right are set, and right is 0 for every size-th item. For example, with
 * size 3, positions 0 and 1 get the right offset and position 2 gets 0.
 */
package com.ellevan.jegotrip.personalpage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleItemDecoration extends RecyclerView.ItemDecoration {
    private int size, left, top, right, bottom;

    public RecycleItemDecoration(int size, int left, int top, int right, int bottom) {
        this.size = size;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (size == 0) {
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        } else {
            if ((parent.getChildPosition(view) + 1) % size == 0) {
                outRect.right = 0;
            } else {
                outRect.right = right;
            }
            outRect.top = top;
        }
    }
}
