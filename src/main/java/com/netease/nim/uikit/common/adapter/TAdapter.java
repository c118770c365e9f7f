/*
 * Backs a ListView by asking a TAdapterDelegate which TViewHolder class draws each row, then
 * creating or reusing that holder and handing it the row's item. getView reuses a recycled view
 * only when its tag is a holder of exactly the class the delegate names for that position.
 * Otherwise it builds a new holder by reflection, inflates the holder's view and tags the view
 * with the holder. The delegate also supplies the view-type count and whether each row is enabled.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器: 每行由 delegate 指定的 TViewHolder 显示
 */
public class TAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<?> items;
    protected final TAdapterDelegate delegate;
    private final LayoutInflater inflater;

    public TAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder;
        // Reuse needs an exact class match, so a row drawn by holder A is never refilled by holder
        // B, even when B extends A.
        if (convertView == null || !(convertView.getTag() instanceof TViewHolder)
                || convertView.getTag().getClass() != delegate.viewHolderAtPosition(position)) {
            try {
                // newInstance needs an accessible no-argument constructor on the holder class; any
                // failure becomes an IllegalStateException that carries the cause.
                holder = delegate.viewHolderAtPosition(position).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("can't create view holder", e);
            }
            convertView = holder.getView(inflater);
            // The tag links the view to its holder, so the next call that receives this
            // convertView can skip inflating.
            convertView.setTag(holder);
        } else {
            holder = (TViewHolder) convertView.getTag();
        }
        // The position is set before refresh so the holder can read it while filling the row.
        holder.setPosition(position);
        holder.refresh(getItem(position));
        return convertView;
    }
}
