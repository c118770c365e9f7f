/*
 * Base RecyclerView adapter that holds a data list and binds each row through convert. Rows are
 * inflated from getLayoutResId(viewType), which defaults to the single layout id, and wrapped in a
 * plain BaseViewHolder. A scroll-state listener tracks whether the list is moving, so convert can
 * skip heavy work while the list scrolls.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种列表项布局的 RecyclerView 适配器: 子类在 convert 里填一项
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final RecyclerView recyclerView;
    protected final int layoutResId;
    protected List<T> data;
    private boolean scrolling;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.recyclerView = recyclerView;
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so the count and getItem never see null.
        this.data = data != null ? data : new ArrayList<T>();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    // Any state other than idle, that is dragging or settling, counts as
                    // scrolling.
                    scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    protected abstract void convert(K helper, T item, int position, boolean isScrolling);

    public List<T> getData() {
        return data;
    }

    /**
     * 换成新的数据(直接持有这个列表), null 表示空列表
     */
    public void setNewData(List<T> data) {
        // The adapter keeps the given list itself, so the caller's later edits change what is
        // shown but still need a notify call.
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Positions out of range return null instead of throwing; with 3 items, position 3 gives
        // null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public boolean isFirstDataItem(int position) {
        return position == 0;
    }

    public boolean isLastDataItem(int position) {
        // With no data, size - 1 is -1, so no position counts as last.
        return position == data.size() - 1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        // The holder created is always exactly a BaseViewHolder; the unchecked cast to K relies on
        // that.
        return (K) new BaseViewHolder(view);
    }

    protected int getLayoutResId(int viewType) {
        return layoutResId;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The scroll flag is read at bind time, so rows bound while the list is moving receive
        // true.
        convert(holder, data.get(position), position, scrolling);
    }
}
