package com.ellevan.jegotrip.translation.phototranslate.camera;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向滚动的选择列表：停止滚动时居中的一项为选中项，通过 IAutoLocateHorizontalView 通知适配器
 */
public class AutoLocateHorizontalView extends RecyclerView {

    /**
     * 适配器实现此接口以显示选中状态
     */
    public interface IAutoLocateHorizontalView {

        View getItemView();

        void onViewSelected(boolean isSelected, int pos, RecyclerView.ViewHolder holder, int itemCount);
    }

    private int selectedPos = -1;

    public AutoLocateHorizontalView(Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    selectCenter();
                }
            }
        });
    }

    private void selectCenter() {
        if (!(getAdapter() instanceof IAutoLocateHorizontalView) || getChildCount() == 0) {
            return;
        }
        int center = getWidth() / 2;
        View nearest = null;
        int distance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (d < distance) {
                distance = d;
                nearest = child;
            }
        }
        int pos = getChildAdapterPosition(nearest);
        if (pos == selectedPos || pos == NO_POSITION) {
            return;
        }
        IAutoLocateHorizontalView adapter = (IAutoLocateHorizontalView) getAdapter();
        if (selectedPos >= 0) {
            ViewHolder old = findViewHolderForAdapterPosition(selectedPos);
            if (old != null) {
                adapter.onViewSelected(false, selectedPos, old, getAdapter().getItemCount());
            }
        }
        selectedPos = pos;
        adapter.onViewSelected(true, pos, getChildViewHolder(nearest), getAdapter().getItemCount());
    }
}
