package com.ellevan.jegotrip.traffic.entity;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.view.holders.HeaderHolder;

import eu.davidea.flexibleadapter.a.e_2;
import eu.davidea.flexibleadapter.a.g_2;
import eu.davidea.flexibleadapter.a.j_2;
import eu.davidea.flexibleadapter.u;

import g.a.a.d_2;

import java.util.List;

public class DayNumberItemHolder extends e_2<DayNumberItemHolder.ItemViewHolder, HeaderHolder>
    implements g_2<String>, j_2<DayNumberModel> {

    private DayNumberModel model;

	public DayNumberItemHolder (DayNumberModel model, HeaderHolder header) {
        super(header);
        this.model = model;
    }

    /**
     * Always false, even when compared with itself, while hashCode still follows the model.
     */
    @Override
    public boolean equals(Object inObject){
        return false;
    }

    @Override
    public int hashCode(){
        // The model must be non-null, or hashing throws.
        return model.hashCode();
    }

    @Override
    public boolean filter(String constraint) {
        // No constraint ever matches this item.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.traffic_view_day_number_item;
    }


    @Override
    public ItemViewHolder createViewHolder(View view, u adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(u adapter, ItemViewHolder holder, int position, List payloads) {
        // The text shown is the model's id, not its number field.
        holder.numberView.setText(model.getId());
    }

    @Override
    public DayNumberModel getModel() {
        return model;
    }

    static class ItemViewHolder extends d_2 {
        public TextView numberView;

        ItemViewHolder(View view, u adapter) {
            super(view, adapter);
            numberView = (TextView) view.findViewById(R.id.number_view);
        }
    }
}
