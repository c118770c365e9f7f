/*
 * A section header row for FlexibleAdapter lists that shows its model's title.
 * ChatSelectItemHolder passes an instance to its constructor as the section parent. Equality and
 * hashing come from the model, so headers that wrap equal models count as the same section.
 */
package com.ellevan.jegotrip.im.view.holders;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.view.models.HeaderModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class HeaderHolder extends AbstractHeaderItem<HeaderHolder.HeaderViewHolder>
        implements IFilterable<String>, IHolder<HeaderModel> {
    private HeaderModel model;

    public HeaderHolder(HeaderModel model) {
        this.model = model;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HeaderHolder) {
            HeaderHolder inst = (HeaderHolder) o;
            return model.equals(inst.getModel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_holder_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        holder.mTitle.setText(model.getTitle());
    }

    @Override
    public boolean filter(String constraint) {
        // Unlike the rows' substring search, a header matches only when its title equals the
        // constraint exactly, case included. A null title never matches.
        return (model.getTitle() != null && model.getTitle().equals(constraint));
    }

    @Override
    public HeaderModel getModel() {
        return model;
    }

    static class HeaderViewHolder extends FlexibleViewHolder {
        public TextView mTitle;

        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            // The third argument is the library's sticky-header flag, so this view can stay pinned
            // while its section scrolls.
            super(view, adapter, true);
            mTitle = (TextView) view.findViewById(R.id.title);
        }
    }
}
