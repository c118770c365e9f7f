/*
 * Loading row for the end of a FlexibleAdapter list: it inflates recycler_progress_item and binds
 * no data.
 */
package com.ellevan.jegotrip.im.view.items;

import android.view.View;

import com.ellevan.jegotrip.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * 加载更多时列表末尾的转圈
 */
public class ProgressItem extends AbstractItem<ProgressItem.ProgressViewHolder> {

    public ProgressItem() {
        // Fixed id "Progress", so under AbstractItem's id rule every ProgressItem equals every
        // other.
        super("Progress");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_progress_item;
    }

    @Override
    public ProgressViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ProgressViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ProgressViewHolder holder, int position,
            List<Object> payloads) {
    }

    /**
     * Holder with no extra views; it only connects the inflated layout to the adapter.
     */
    static class ProgressViewHolder extends FlexibleViewHolder {
        ProgressViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }
    }
}
