/*
 * A single shared instance, created when the class loads, whose destroy does nothing.
 */
package com.netease.nim.uikit.common.ui.drop;

/**
 * 未读数气泡的拖拽消除 (应用里没有可拖的气泡, 退出登录时没有要清的)
 */
public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
    }
}
