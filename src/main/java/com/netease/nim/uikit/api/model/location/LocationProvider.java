/*
 * Pluggable location service: one call lets the user pick a place, the other shows a given place.
 */
package com.netease.nim.uikit.api.model.location;

import android.content.Context;

/**
 * 选位置: 打开选位置的页面, 选好后回调
 */
public interface LocationProvider {

    interface Callback {
        /**
         * Receives the place once one has been chosen.
         */
        void onSuccess(LocationInfo locationInfo);
    }

    void requestLocation(Context context, Callback callback);

    /**
     * longitude comes before latitude here, unlike the usual latitude-longitude order.
     */
    void openMap(Context context, double longitude, double latitude, String address);
}
