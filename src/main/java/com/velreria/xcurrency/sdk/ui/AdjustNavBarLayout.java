/*
 * Watches its own layout changes and tells a listener when the navigation bar's visibility differs
 * from the last state it saw, with one unconditional call on the first layout after a listener has
 * been set.
 */
package com.velreria.xcurrency.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velreria.xcurrency.sdk.util.NavBarUtils;

public class AdjustNavBarLayout extends RelativeLayout implements View.OnLayoutChangeListener {

    public interface NavigationBarListener {

        void onNavigationBarChanged();
    }

    /**
     * Assumes the layout is inflated with an Activity context; the cast fails with any other
     * context.
     */
    protected Activity activity = (Activity) getContext();

    private boolean navBarVisible;

    private boolean firstLayout = true;

    private NavigationBarListener navigationListener;

    public AdjustNavBarLayout(Context context) {
        this(context, null);
    }

    public AdjustNavBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustNavBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnLayoutChangeListener(this);
    }

    /**
     * Does nothing while no listener is set, so firstLayout stays true until then. Example: the
     * first call with the bar shown reports and stores true; a later layout with the bar still
     * shown returns early; one with it hidden stores false and reports again.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (null != navigationListener) {
            boolean navBarShown = NavBarUtils.isNavigationBarShown(activity, activity.getWindow());
            if (firstLayout) {
                firstLayout = false;
            } else if (navBarShown == navBarVisible) {
                return;
            }
            navBarVisible = navBarShown;
            navigationListener.onNavigationBarChanged();
        }
    }

    public void setOnNavigationBarListener(NavigationBarListener listener) {
        this.navigationListener = listener;
    }
}
