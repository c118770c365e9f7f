/*
 * Empty chat room model type with no fields or behavior.
 */
package com.netease.nim.uikit.business.chatroom.model;

public class ChatRoomChange {
}
