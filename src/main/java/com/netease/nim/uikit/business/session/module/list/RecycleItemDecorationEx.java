/*
 * Adds spacing around RecyclerView items in one of two modes. A nonzero size means a grid with
 * that many items per row, where rows get a top gap and every item except the last in a row gets a
 * right gap. A size of 0 applies all four offsets to every item.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleItemDecorationEx extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    //一行放几个
    private int size;

    //size 是要放几个,left top表示item之间左侧和上面要空多少
    public RecycleItemDecorationEx(int size, int left, int top, int right, int bottom) {
        this.size = size;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (size != 0) {
            // Example with size 3: zero-based positions 0 to 5 become 1 to 6, so items 3 and 6 end
            // their rows and get no right gap. Left and bottom are not used in this mode.
            int position = parent.getChildPosition(view) + 1;           //（这里注意Position是从0开始的,在这里我+1了）
            if (position % size != 0) {
                outRect.right = right;
            } else {
                outRect.right = 0;                  //每行的最后一个不要right
            }
            outRect.top = top;
        } else {
            outRect.left = left;
            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
        }
    }
}
