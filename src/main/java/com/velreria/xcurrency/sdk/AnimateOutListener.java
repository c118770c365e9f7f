/*
 * Hides an AnimatableView once its leaving animation ends; start and repeat do nothing.
 */
package com.velreria.xcurrency.sdk;

import android.view.animation.Animation;

import com.velreria.xcurrency.sdk.core.AnimatableView;

/**
 * A panel sliding out is hidden as the animation ends.
 */
class AnimateOutListener implements Animation.AnimationListener {

    private final ExchangeRateActivity activity;
    private final AnimatableView view;

    AnimateOutListener(ExchangeRateActivity activity, AnimatableView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end keeps the panel visible while it slides out; hiding at the start
        // would cut the animation off.
        view.hide();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
