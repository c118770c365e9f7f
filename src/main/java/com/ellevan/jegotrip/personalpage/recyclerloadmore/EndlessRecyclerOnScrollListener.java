/*
 * Records the last visible position on each scroll and, once scrolling comes to rest, calls
 * onLoadMore if that position lies within threshold of the adapter's end.
 */
package com.ellevan.jegotrip.personalpage.recyclerloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滚动到只剩 threshold 项未显示时 (滚动停下后) 加载更多; 子类在 onLoadMore 里取下一页.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final int threshold;
    private int lastVisibleItem;

    public EndlessRecyclerOnScrollListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only linear layout managers, GridLayoutManager included as a subclass, update the
        // position; with any other manager it keeps its last value, initially 0.
        if (manager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Example: 20 items, threshold 2, last visible 18 gives 18 >= 18, so it loads. It fires
        // again on every stop near the end, so callers must skip requests already in flight.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                && lastVisibleItem >= adapter.getItemCount() - threshold) {
            onLoadMore(recyclerView);
        }
    }

    public void onLoadMore(View view) {
    }
}
