/*
 * Event wrapper carrying a batch of newly arrived chat room messages, shared by reference through
 * a public field.
 */
package com.ellevan.jegotrip.im.entity;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * 消息到来事件定义
 */
public class ChatRoomMessageArrivedEvent {

    public ChatRoomMessageArrivedEvent(List<ChatRoomMessage> chatRoomMessages) {
        this.chatRoomMessages = chatRoomMessages;
    }

    public List<ChatRoomMessage> chatRoomMessages;
}
