/*
 * Switches BottomTabsActivity to the journey tab by hand. It records the selected index, sets all
 * five tab icons and text colours so only this tab shows the active look, moves the TabHost and
 * stores lastTabIndex, then records a "traffic" tab event. The tab views and label flags live on
 * the activity, and LifeTabClickListener repeats the same steps for its own tab.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

/**
 * Tap on the journey (home) tab of BottomTabsActivity: shows its fragment and marks the
 * tab as selected; a label shown on the tab (foot tag 300) is remembered as seen and taken away.
 */
class JourneyTabClickListener implements View.OnClickListener {
    private final BottomTabsActivity activity;

    JourneyTabClickListener(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSelectTabIndex(BottomTabsActivity.TAB_TRAFFIC);
        // The drawables ending in "one" are the active icons and those ending in "two" the
        // inactive ones. All five are set on every tap, because this code does not look at which
        // tab was active before.
        activity.mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_journeyone, 0, 0);
        activity.mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_destinationtwo, 0, 0);
        activity.mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_traffictwo_new, 0, 0);
        activity.mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_new_phoen_two, 0, 0);
        activity.mMyText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_metwo, 0, 0);
        activity.mTrafficText.setTextColor(activity.getResources().getColor(R.color.pink_red));
        activity.mLifeText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mFlowTrafficText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mPhoneTextt.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mMyText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        BottomTabsActivity.getCurrentTabHost().setCurrentTab(BottomTabsActivity.TAB_TRAFFIC);
        activity.lastTabIndex = BottomTabsActivity.TAB_TRAFFIC;
        RecordEventForMob.recordTabBarClick("traffic", activity.getApplicationContext());
        // mTrafficFlag is true while a label is showing. The type-300 foot tag is cached as seen,
        // the red dot and badge are hidden and the flag is cleared, so later taps skip this block.
        if (activity.mTrafficFlag) {
            LocalSharedPrefsUtil.setDataCache(activity.mContext,
                    "label_bottomactivity_mTraffic_cache", activity.getFootTagByTagType("300"));
            activity.reddotViewTrafficImag.setVisibility(View.GONE);
            activity.mTrafficBv.setVisibility(View.GONE);
            activity.mTrafficFlag = false;
        }
    }
}
