/*
 * Declares a single callback that hands a BannerEntity to its implementer.
 */
package com.ellevan.jegotrip.traffic.listener;

import com.ellevan.jegotrip.traffic.entity.BannerEntity;

public interface OnFetchBannerCallback {
    void onResponse(BannerEntity entity);
}
