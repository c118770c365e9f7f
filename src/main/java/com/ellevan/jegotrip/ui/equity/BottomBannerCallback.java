/*
 * Builds the "latest events" block of the privileges screen from the fetched banners. Each banner
 * becomes a full-width ImageView in bannerContainer, loaded with a placeholder, and a tap opens
 * its action through UIHelper.gotoWebView. No banners hide the whole block.
 */
package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ImageCustomLoader;

/**
 * "Latest events": one picture per banner, each opening its action; no banners hide the block.
 */
class BottomBannerCallback implements OnFetchBannerCallback {
    private final MyEquityActivity activity;

    BottomBannerCallback(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BannerEntity entity) {
        // A closing screen is left untouched, so no views are added to an activity that is going
        // away.
        if (activity.isFinishing()) {
            return;
        }
        // Old pictures are removed before the empty check, so a later empty answer does not leave
        // stale banners in the hidden block.
        activity.bannerContainer.removeAllViews();
        // A null entity or an empty image list hides the block; the list itself is expected to be
        // non-null.
        if (entity == null || entity.imageEntities.isEmpty()) {
            activity.otherEventBodyLayout.setVisibility(View.GONE);
            return;
        }
        activity.otherEventBodyLayout.setVisibility(View.VISIBLE);
        // Ten dp below each picture spaces the column, the last one included.
        int margin = activity.dpToPx(10);
        for (final BannerImageEntity banner : entity.imageEntities) {
            ImageView image = new ImageView(activity);
            // Adjusting bounds with wrap height lets each picture's height follow its image at
            // full width.
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = margin;
            activity.bannerContainer.addView(image, lp);
            ImageCustomLoader.displayWithPlaceholder(image, banner.imageurl, R.drawable.ic_launcher);
            // Each listener captures its own banner, so a tap opens that banner's action; an empty
            // action does nothing.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banner.imageaction)) {
                        UIHelper.gotoWebView(activity, banner.imageaction, false);
                    }
                }
            });
        }
    }
}
