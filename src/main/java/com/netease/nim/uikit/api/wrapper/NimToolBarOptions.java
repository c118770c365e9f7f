/*
 * Default title bar for kit screens: no title string, a dark back arrow, navigation shown.
 */
package com.netease.nim.uikit.api.wrapper;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.common.activity.ToolBarOptions;

/**
 * UI 组件默认的标题栏: 深色返回箭头
 */
public class NimToolBarOptions extends ToolBarOptions {

    /**
     * The fields come from ToolBarOptions, and callers can change them after construction.
     */
    public NimToolBarOptions() {
        titleString = null;
        navigateId = R.drawable.nim_actionbar_dark_back_icon;
        isNeedNavigate = true;
    }
}
