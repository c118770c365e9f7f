package com.ellevan.jegotrip2.innertest;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The drop-down of the IM account environment: all environment names, the picked one goes into
 * the field.
 */
class BuildEnvAdapter extends EntryAdapter {

    BuildEnvAdapter(InnerTestActivity activity, Context context, List<? extends Map<String, ?>> data,
                    int resource, String[] from, int[] to) {
        super(activity, context, data, resource, from, to);
    }
}
