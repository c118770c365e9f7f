/*
 * Data for one row of a chat picker. Besides the base id, it keeps a chat id, a display name, an
 * icon and a session type, all null until set.
 */
package com.ellevan.jegotrip.im.view.models;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 选择会话列表一项的数据: 会话 id(对方帐号, 群 id 或聊天室 id), 名称, 头像, 会话类型
 */
public class ChatSelectItemModel extends AbstractModel {

    private String chatId;
    private String chatName;
    private String icon;
    private SessionTypeEnum sessionTypeEnum;

    /**
     * Equality comes from this constructor's id, not from chatId, so two rows for the same chat
     * are distinct unless they are given the same id.
     */
    public ChatSelectItemModel(String id) {
        super(id);
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    public void setSessionTypeEnum(SessionTypeEnum sessionTypeEnum) {
        this.sessionTypeEnum = sessionTypeEnum;
    }
}
