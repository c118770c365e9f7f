/*
 * Holder for the input-panel actions used by one-to-one and team sessions.
 */
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * 单聊和群聊会话界面的定制: 输入框 "+" 里的操作
 */
public class SessionCustomization {
    /**
     * May be null when no extra actions are configured.
     */
    public ArrayList<BaseAction> actions;
}
