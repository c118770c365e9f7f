package com.netease.nim.uikit.common.activity;

/**
 * 标题栏设置
 */
public class ToolBarOptions {
    /**
     * 标题文字资源 id, 0 表示不用
     */
    public int titleId = 0;

    /**
     * 标题文字, 优先于 titleId
     */
    public String titleString;

    /**
     * 返回按钮图标
     */
    public int navigateId = 0;

    /**
     * 是否显示返回按钮
     */
    public boolean isNeedNavigate = true;
}
