package com.velreria.xcurrency.sdk.core;

import android.view.animation.Animation;

/**
 * A panel of the converter that slides in and out: setAnimate starts the animation, show and hide
 * are called by its listener when it starts and ends.
 */
public interface AnimatableView {

    void setAnimate(Animation animation);

    void show();

    void hide();
}
