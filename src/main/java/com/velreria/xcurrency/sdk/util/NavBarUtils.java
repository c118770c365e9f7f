package com.velreria.xcurrency.sdk.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;

public class NavBarUtils {

    /**
     * Whether a navigation bar takes part of the screen: the window's content is shorter than the
     * display (or narrower, in landscape) and the bar is not hidden.
     */
    public static boolean isNavigationBarShown(Activity activity, Window window) {
        View decor = window.getDecorView();
        if ((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        return real.y > usable.y || real.x > usable.x;
    }
}
