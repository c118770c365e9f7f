/*
 * A FlexibleAdapter item that wraps a DayNumberModel under a HeaderHolder section header. It
 * renders the model's id into number_view from the traffic_view_day_number_item layout. Item
 * identity follows the model: equals and hashCode both delegate to it, so two items with equal
 * models count as the same item.
 */
package com.ellevan.jegotrip.traffic.entity;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.view.holders.HeaderHolder;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DayNumberItemHolder extends AbstractSectionableItem<DayNumberItemHolder.ItemViewHolder, HeaderHolder>
    implements IFilterable<String>, IHolder<DayNumberModel> {

    private DayNumberModel model;

	public DayNumberItemHolder (DayNumberModel model, HeaderHolder header) {
        super(header);
        this.model = model;
    }

    /**
     * Equal when the other item holds an equal model, in line with hashCode.
     */
    @Override
    public boolean equals(Object inObject){
        return inObject instanceof DayNumberItemHolder && model.equals(((DayNumberItemHolder) inObject).model);
    }

    @Override
    public int hashCode(){
        return model.hashCode();
    }

    @Override
    public boolean filter(String constraint) {
        // Always false, so this item never matches any filter constraint.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.traffic_view_day_number_item;
    }


    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
        // Displays the model's getId() value; the model's number field is not read here.
        holder.numberView.setText(model.getId());
    }

    @Override
    public DayNumberModel getModel() {
        return model;
    }

    /**
     * Looks up the number TextView once per inflated row, so binding only has to set its text.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        public TextView numberView;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            numberView = (TextView) view.findViewById(R.id.number_view);
        }
    }
}
