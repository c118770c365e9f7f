package com.velreria.xcurrency.sdk;

import android.view.animation.Animation;

/**
 * After a currency was chosen in the search over the selector, both panels close together.
 */
class HideSearchListener implements Animation.AnimationListener {

    private final ExchangeRateActivity activity;

    HideSearchListener(ExchangeRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.searchView.hide();
        activity.sectionView.hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
