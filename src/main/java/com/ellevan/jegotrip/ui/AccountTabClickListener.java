/*
 * Switches the bottom bar to the account tab: it records the selection on the activity, swaps
 * every tab's icon and text colour so only the account tab looks active, changes the tab host's
 * current tab and logs the tap. It reads and writes the activity's fields directly, so the tab
 * views must already be bound when it runs.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;

/**
 * Tap on the account tab of BottomTabsActivity: shows its fragment and marks the
 * tab as selected; a label shown on the tab (foot tag 304) is remembered as seen and taken away.
 */
class AccountTabClickListener implements View.OnClickListener {
    private final BottomTabsActivity activity;

    AccountTabClickListener(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSelectTabIndex(BottomTabsActivity.TAB_ACCOUNT);
        activity.mTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_journeytwo, 0, 0);
        activity.mLifeText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_destinationtwo, 0, 0);
        activity.mFlowTrafficText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_traffictwo_new, 0, 0);
        activity.mPhoneTextt.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_new_phoen_two, 0, 0);
        // Only the account icon uses its "one" variant; the other four tabs get their "two"
        // variants.
        activity.mMyText.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.tab_meone, 0, 0);
        activity.mTrafficText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mLifeText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mFlowTrafficText.setTextColor(activity.getResources().getColor(R.color.tab_text));
        activity.mPhoneTextt.setTextColor(activity.getResources().getColor(R.color.tab_text));
        // pink_red marks the active tab; the other four use tab_text.
        activity.mMyText.setTextColor(activity.getResources().getColor(R.color.pink_red));
        BottomTabsActivity.getCurrentTabHost().setCurrentTab(BottomTabsActivity.TAB_ACCOUNT);
        // Kept on the activity as the tab most recently shown.
        activity.lastTabIndex = BottomTabsActivity.TAB_ACCOUNT;
        RecordEventForMob.recordTabBarClick("account", activity.getApplicationContext());
        // Runs only while mMyFlag is set; clearing it below makes later taps skip this block.
        if (activity.mMyFlag) {
            // Stores the current foot tag of type 304 under this cache key, so the shown label
            // counts as seen.
            LocalSharedPrefsUtil.setDataCache(activity.mContext,
                    "label_bottomactivity_mMy_cache", activity.getFootTagByTagType("304"));
            // Both the red dot and the badge view are hidden.
            activity.reddotViewMyImg.setVisibility(View.GONE);
            activity.mMyBv.setVisibility(View.GONE);
            activity.mMyFlag = false;
        }
    }
}
