/*
 * Subclasses the library's FlexibleItemDecoration, only forwarding the context and adding no
 * behaviour of its own.
 */
package com.ellevan.jegotrip.im.view.items;

import android.content.Context;
import android.support.annotation.NonNull;

import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;

public class FlexibleItemDecorationExt extends FlexibleItemDecoration {
    public FlexibleItemDecorationExt(@NonNull Context context) {
        super(context);

    }
}
