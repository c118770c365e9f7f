/*
 * Switches BottomTabsActivity to the destination tab with the same steps as the journey tab. It
 * sets the selected index, the five icons and text colours with only this tab active, the TabHost
 * page and lastTabIndex, then records a "life" tab event.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

/**
 * Tap on the destination (life) tab of BottomTabsActivity: shows its fragment and marks the
 * tab as selected; a label shown on the tab (foot tag 301) is remembered as seen and taken away.
 */
class LifeTabClickListener implements View.OnClickListener {
    private final BottomTabsActivity activity;

    LifeTabClickListener(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSelectTabIndex(BottomTabsActivity.TAB_LIFE);
        activity.mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_journeytwo, 0, 0);
        activity.mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_destinationone, 0, 0);
        activity.mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_traffictwo_new, 0, 0);
        activity.mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_new_phoen_two, 0, 0);
        activity.mMyText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_metwo, 0, 0);
        activity.mTrafficText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        // pink_red marks the selected tab's text; tab_text is used for the other four.
        activity.mLifeText.setTextColor(activity.getResources().getColor(R.color.pink_red));
        activity.mFlowTrafficText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mPhoneTextt.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mMyText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        BottomTabsActivity.getCurrentTabHost().setCurrentTab(BottomTabsActivity.TAB_LIFE);
        activity.lastTabIndex = BottomTabsActivity.TAB_LIFE;
        RecordEventForMob.recordTabBarClick("life", activity.getApplicationContext());
        // mLifeFlag marks a label that is still showing. Caching the type-301 foot tag under
        // label_bottomactivity_mLife_cache records it as seen; hiding the red dot and badge and
        // clearing the flag stop later taps from repeating this.
        if (activity.mLifeFlag) {
            LocalSharedPrefsUtil.setDataCache(activity.mContext,
                    "label_bottomactivity_mLife_cache", activity.getFootTagByTagType("301"));
            activity.reddotViewLifeImag.setVisibility(View.GONE);
            activity.mLifeBv.setVisibility(View.GONE);
            activity.mLifeFlag = false;
        }
        // Unlike the journey tab, this calls refreshLiftRnPage on every tap, including when this
        // tab was already selected.
        activity.refreshLiftRnPage();
    }
}
