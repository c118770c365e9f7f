/*
 * A footer row with the fixed id "Footer" whose layout carries all its content. Nothing is bound
 * per item, so every footer looks the same.
 */
package com.ellevan.jegotrip.im.view.items;

import android.view.View;

import com.ellevan.jegotrip.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ScrollableFooterItem extends AbstractItem<ScrollableFooterItem.FooterViewHolder> {

    public ScrollableFooterItem() {
        super("Footer");
    }

    // View related methods

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_scrollable_footer_item;
    }

    @Override
    public FooterViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new FooterViewHolder(view, adapter);
    }

    /**
     * Left empty on purpose: the inflated layout needs no data from this item.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, FooterViewHolder holder, int position, List payloads) {


    }

    /**
     * Adds no fields, since the footer has no views to update.
     */
    public static class FooterViewHolder extends FlexibleViewHolder {

        public FooterViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
        }

    }
}
