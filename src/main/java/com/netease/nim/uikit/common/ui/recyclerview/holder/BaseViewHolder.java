/*
 * Wraps a RecyclerView row, caches each child view after its first lookup by id, and carries one
 * free tag object for whoever binds the row.
 */
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 列表项: 缓存查到的控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private Object holderTag;

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // On a cache miss it calls findViewById once and stores the result; a stored null is
        // looked up again, because get returns null for it as well.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        // The id must name a TextView; returning this allows chained calls.
        view.setText(value);
        return this;
    }

    public Object getHolderTag() {
        return holderTag;
    }

    public void setHolderTag(Object holderTag) {
        this.holderTag = holderTag;
    }
}
