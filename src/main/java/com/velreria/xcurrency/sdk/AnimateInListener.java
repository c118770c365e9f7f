/*
 * Makes an AnimatableView visible when its entering animation starts; end and repeat do nothing.
 */
package com.velreria.xcurrency.sdk;

import android.view.animation.Animation;

import com.velreria.xcurrency.sdk.core.AnimatableView;

/**
 * A panel sliding in is shown as the animation starts.
 */
class AnimateInListener implements Animation.AnimationListener {

    private final ExchangeRateActivity activity;
    private final AnimatableView view;

    AnimateInListener(ExchangeRateActivity activity, AnimatableView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Showing at the start rather than the end keeps the panel visible for the whole slide in.
        view.show();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
