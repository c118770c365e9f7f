/*
 * Abstract base for chat-room message view holders, adding nothing to MsgViewHolderBase.
 */
package com.netease.nim.uikit.business.chatroom.viewholder;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 聊天室里的一条消息 (收到的消息显示发送者昵称, 同群聊)
 */
public abstract class ChatRoomMsgViewHolderBase extends MsgViewHolderBase {

    /**
     * The adapter is passed straight to MsgViewHolderBase.
     */
    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
}
