/*
 * RecyclerView adapter for several item types that asks listeners for more data at the list's
 * edges. A scroll listener calls requestFetchMore when an upward scroll reaches the top, and
 * requestLoadMore when a downward scroll reaches the bottom. The fetching and loading flags block
 * repeat requests until fetchMoreComplete clears them. Older items are inserted at the front, and
 * a null or empty batch turns off further fetches.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * 多种列表项的适配器, 滑到顶时取更早的数据(fetch), 滑到底时取更新的数据(load)
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private RequestFetchMoreListener fetchMoreListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean fetching;
    private boolean loading;
    private boolean fetchMoreEnable = true;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        // The base layout id is 0, so each type's layout has to come from a
        // getLayoutResId(viewType) override.
        super(recyclerView, 0, data);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // dy < 0 is an upward scroll and canScrollVertically(-1) is false at the top;
                    // only a scroll that actually moves triggers, so a list shorter than the
                    // screen never asks for more.
                    if (dy < 0 && !rv.canScrollVertically(-1)) {
                        requestFetchMore();
                    } else if (dy > 0 && !rv.canScrollVertically(1)) {
                        requestLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Abstract, so each subclass must state the type, and therefore the layout, of every row.
     */
    @Override
    public abstract int getItemViewType(int position);

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void requestFetchMore() {
        // Once fetchMoreEnable is false, requests at the top stop; nothing in this class sets it
        // back to true.
        if (fetchMoreListener != null && fetchMoreEnable && !fetching) {
            fetching = true;
            fetchMoreListener.onFetchMoreRequested();
        }
    }

    public void requestLoadMore() {
        // Bottom requests have no enable flag, so they can fire again after each completion.
        if (loadMoreListener != null && !loading) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /**
     * 更早的数据到了, 加到最前面; 空表示没有更早的了. The panels' loader answers a load-more
     * request here too, so this ends either request.
     */
    public void fetchMoreComplete(List<T> older) {
        fetching = false;
        loading = false;
        if (older == null || older.isEmpty()) {
            // An empty batch ends the pending request and also stops all later fetches.
            fetchMoreEnable = false;
            return;
        }
        // Prepending and then notifying only the inserted range keeps the existing rows; 20 older
        // items move the old row 0 to row 20.
        data.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }
}
