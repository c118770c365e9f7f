/*
 * Holder for the input-panel actions used by chat-room sessions.
 */
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * 聊天室会话界面的定制: 输入框 "+" 里的操作
 */
public class ChatRoomSessionCustomization {
    /**
     * May be null; ChatRoomMessageFragment then passes null actions to setupSession.
     */
    public ArrayList<BaseAction> actions;
}
