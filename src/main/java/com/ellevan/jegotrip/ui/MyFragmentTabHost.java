package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The bottom tab host of BottomTabsActivity (android:id/tabhost in activity_bottom_tabs): a
 * FragmentTabHost whose tabs show JourneyFragment, NewLifeFragment, TrafficHomeFragment,
 * PIFragment and NewMyAccountFragment.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
