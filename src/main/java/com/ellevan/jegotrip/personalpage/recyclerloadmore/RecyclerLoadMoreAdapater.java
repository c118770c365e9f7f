/*
 * Wraps a data list for a RecyclerView and, when a footer view is set, appends it as one extra row
 * after the data. Positions 0 to size-1 are data rows handled by the subclass hooks; position size
 * is the footer row, which uses its own type and holder and is never bound.
 */
package com.ellevan.jegotrip.personalpage.recyclerloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加载更多的列表: 数据项之后可接一个底部加载 View (LoadingFooter). 子类通过 Super 钩子创建和
 * 绑定数据项.
 */
public abstract class RecyclerLoadMoreAdapater<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MIN_VALUE keeps the footer type apart from subclass types; as written,
     * getItemViewType gives 0 for every data row.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> mDataList = new ArrayList<>();
    private View footerView;

    public abstract RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderSuper(RecyclerView.ViewHolder holder, int position);

    /**
     * A null list is ignored; otherwise the items are appended and the whole list is redrawn.
     */
    public void add(List<T> list) {
        if (list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> list) {
        add(list);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setFooterView(LoadingFooter footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return footerView != null && position == mDataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A view can have only one parent, so the footer is detached from a previous holder's
            // row before a new holder wraps it.
            ViewGroup oldParent = (ViewGroup) footerView.getParent();
            if (oldParent != null) {
                oldParent.removeView(footerView);
            }
            return new RecyclerPlaceViewHolder(footerView);
        }
        return onCreateViewHolderSuper(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolderSuper(holder, position);
        }
    }

    /**
     * 列表项的 ViewHolder (底部加载 View 也用它).
     */
    public class RecyclerPlaceViewHolder extends RecyclerView.ViewHolder {

        public RecyclerPlaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
