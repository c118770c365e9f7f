package com.ellevan.jegotrip.traffic.adapter;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class DayNumberItemAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    /**
     * Items and object pass to the superclass unchanged, with the third argument always true.
     */
    public DayNumberItemAdapter(List<AbstractFlexibleItem> listener, Object object) {
        super(listener, object, true);
    }
}
