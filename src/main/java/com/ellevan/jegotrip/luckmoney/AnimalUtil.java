/*
 * Slides a view up or down out of sight while fading it out, using an accelerating
 * ViewPropertyAnimator.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 拆红包的动画: 红包上半部分向上, 下半部分向下移出并淡出
 */
public class AnimalUtil {

    public static void moveOutTop(View view, long duration) {
        moveOut(view, -1, duration);
    }

    public static void moveOutBottom(View view, long duration) {
        moveOut(view, 1, duration);
    }

    private static void moveOut(View view, int direction, long duration) {
        // The view moves by its own height: a view 300 px tall gets translationY -300 or 300.
        // Before layout the height is 0, so the distance falls back to half the screen height.
        float distance = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels / 2f;
        view.animate().translationY(direction * distance).alpha(0f).setDuration(duration)
                .setInterpolator(new AccelerateInterpolator()).start();
    }
}
