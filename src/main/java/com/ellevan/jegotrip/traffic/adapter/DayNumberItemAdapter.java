package com.ellevan.jegotrip.traffic.adapter;

import eu.davidea.flexibleadapter.a.c_2;
import eu.davidea.flexibleadapter.u;

import java.util.List;

public class DayNumberItemAdapter extends u<c_2> {

    /**
     * Items and object pass to the superclass unchanged, with the third argument always true.
     */
    public DayNumberItemAdapter(List<c_2> listener, Object object) {
        super(listener, object, true);
    }
}
