package com.ellevan.jegotrip.im.adapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.a.c_2;

import java.util.List;

public class LocationsListAdapter extends FlexibleAdapter<c_2> {

    /**
     * Items and listeners pass through unchanged, and the third argument is always true.
     */
    public LocationsListAdapter(List<c_2> mItems, Object listeners){
        super(mItems , listeners,true);
    }


}
