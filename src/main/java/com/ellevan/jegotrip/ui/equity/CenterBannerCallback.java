/*
 * Shows the first picture of the fetched banners in advCenterView and keeps it in centerBanner for
 * the click handler. No banners, or a closing screen, hide the view instead.
 */
package com.ellevan.jegotrip.ui.equity;

import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.util.ImageCustomLoader;

/** The banner under the roaming-flow tip: its first picture, or none (hidden). */
class CenterBannerCallback implements OnFetchBannerCallback {
    private final MyEquityActivity activity;

    CenterBannerCallback(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BannerEntity entity) {
        // The view is hidden even for a closing screen, and centerBanner then keeps any banner
        // stored by an earlier answer.
        if (entity == null || entity.imageEntities.isEmpty() || activity.isFinishing()) {
            activity.advCenterView.setVisibility(View.GONE);
            return;
        }
        // Only the first banner is used; any others are ignored.
        activity.centerBanner = entity.imageEntities.get(0);
        activity.advCenterView.setVisibility(View.VISIBLE);
        ImageCustomLoader.displayWithPlaceholder(activity.advCenterView, activity.centerBanner.imageurl, R.drawable.ic_launcher);
    }
}
