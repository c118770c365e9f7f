package com.ellevan.jegotrip.traffic.listener;

import android.support.design.widget.TabLayout;

/**
 * The same three events TabLayout reports: a tab selected, unselected or reselected.
 */
public interface OnTabSelectedListener {
    /**
     * 选中 Tab item 的监听
     * @param tab 选中 Tab Item
     */
    void onTabSelected(TabLayout.Tab tab);

    /**
     * 未选中 Tab Item 的监听
     * @param tab 未选中 Tab Item
     */
    void onTabUnselected(TabLayout.Tab tab);

    /**
     * 重选中 Tab item 的监听
     * @param tab 重选中 Tab Item
     */
    void onTabReselected(TabLayout.Tab tab);
}
