package com.ellevan.jegotrip.ui.equity;

import android.support.design.widget.AppBarLayout;
import android.widget.TextView;

/**
 * The privileges page's title fades in as the header collapses: transparent when open, opaque
 * when fully collapsed.
 */
class TitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final TextView titleView;

    TitleOffsetListener(MyEquityActivity activity, TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float alpha = range <= 0 ? 1f : Math.min(1f, Math.abs(verticalOffset) / (float) range);
        titleView.setAlpha(alpha);
    }
}
