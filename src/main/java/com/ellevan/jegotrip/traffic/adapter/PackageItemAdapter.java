/*
 * A FlexibleAdapter over flexible items; the list passed as listener becomes its items, and object
 * passes through unchanged.
 */
package com.ellevan.jegotrip.traffic.adapter;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class PackageItemAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public PackageItemAdapter(List<AbstractFlexibleItem> listener, Object object) {
        super(listener, object, true);
    }
}
