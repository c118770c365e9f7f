package com.netease.nim.uikit.common.ui.drop;

/**
 * 未读数气泡的拖拽消除: 记录正在拖拽的气泡, 退出登录时清掉
 */
public class DropManager {
    private static final DropManager instance = new DropManager();

    private Object currentId;

    public static DropManager getInstance() {
        return instance;
    }

    public void setCurrentId(Object id) {
        currentId = id;
    }

    public Object getCurrentId() {
        return currentId;
    }

    public void destroy() {
        currentId = null;
    }
}
