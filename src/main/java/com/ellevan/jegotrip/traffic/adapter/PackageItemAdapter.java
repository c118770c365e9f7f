package com.ellevan.jegotrip.traffic.adapter;

import eu.davidea.flexibleadapter.a.c_2;
import eu.davidea.flexibleadapter.u;

import java.util.List;

public class PackageItemAdapter extends u<c_2> {

    public PackageItemAdapter(List<c_2> listener, Object object) {
        super(listener, object, true);
    }
}
