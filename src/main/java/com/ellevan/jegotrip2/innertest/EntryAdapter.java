/*
 * SimpleAdapter for an address drop-down whose filter never narrows the list, so every stored row
 * stays offered. Its conversion of a chosen row returns that row's "value" entry, which is the
 * text the field receives.
 */
package com.ellevan.jegotrip2.innertest;

import android.content.Context;
import android.widget.Filter;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The drop-down of an address field: every stored choice is offered whatever the field holds,
 * and picking one puts its "value" (the address) into the field.
 */
class EntryAdapter extends SimpleAdapter {

    /**
     * Shared by every getFilter call. Filter runs performFiltering on a worker thread and
     * publishResults on the UI thread.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is ignored and count is the full row count, so typing never hides a
            // row.
            FilterResults results = new FilterResults();
            results.count = getCount();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refreshes the list as is, since no rows were filtered out.
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // SimpleAdapter rows are the maps passed as data, so a picked row arrives here as its
            // Map; a missing "value" gives an empty string.
            if (resultValue instanceof Map) {
                Object value = ((Map<?, ?>) resultValue).get("value");
                return value == null ? "" : value.toString();
            }
            // Non-map values fall back to Filter's default, which is toString, or "" for null.
            return super.convertResultToString(resultValue);
        }
    };

    EntryAdapter(InnerTestActivity activity, Context context, List<? extends Map<String, ?>> data,
                 int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
