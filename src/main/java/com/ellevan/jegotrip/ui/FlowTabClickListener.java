/*
 * Switches BottomTabsActivity to the data-package tab: it repaints all five tab buttons, selects
 * the tab in the shared tab host, records lastTabIndex and reports the click, then, if a label was
 * flagged on this tab, stores it and hides its dot and badge.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

/**
 * Tap on the data-package (flow) tab of BottomTabsActivity: shows its fragment and marks the
 * tab as selected; a label shown on the tab (foot tag 302) is remembered as seen and taken away.
 */
class FlowTabClickListener implements View.OnClickListener {
    private final BottomTabsActivity activity;

    FlowTabClickListener(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSelectTabIndex(BottomTabsActivity.TAB_FLOW);
        // Only the flow button gets its selected icon; the other four are reset, so the sequence
        // must cover every tab or a previous selection would stay highlighted.
        activity.mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_journeytwo, 0, 0);
        activity.mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_destinationtwo, 0, 0);
        activity.mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_trafficone_new, 0, 0);
        activity.mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_new_phoen_two, 0, 0);
        activity.mMyText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_metwo, 0, 0);
        activity.mTrafficText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mLifeText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        // pink_red marks the selected tab; tab_text is the unselected color.
        activity.mFlowTrafficText.setTextColor(activity.getResources().getColor(R.color.pink_red));
        activity.mPhoneTextt.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mMyText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        BottomTabsActivity.getCurrentTabHost().setCurrentTab(BottomTabsActivity.TAB_FLOW);
        activity.lastTabIndex = BottomTabsActivity.TAB_FLOW;
        RecordEventForMob.recordTabBarClick("flow", activity.getApplicationContext());
        if (activity.mFlowTrafficFlag) {
            // The current label of tag type 302 is written under a fixed cache key, recording
            // which label the user has already seen.
            LocalSharedPrefsUtil.setDataCache(activity.mContext,
                    "label_bottomactivity_mmFlowTraffic_cache", activity.getFootTagByTagType("302"));
            activity.reddotViewFlowTrafficImg.setVisibility(View.GONE);
            activity.mFlowTrafficBv.setVisibility(View.GONE);
            // Clearing the flag makes later taps skip this block until the activity raises it
            // again.
            activity.mFlowTrafficFlag = false;
        }
    }
}
