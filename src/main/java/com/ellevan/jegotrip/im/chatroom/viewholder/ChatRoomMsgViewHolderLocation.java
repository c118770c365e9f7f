/*
 * Chat-room location message row with no code of its own: it hands the adapter to the session
 * location view holder and inherits all display and click behaviour.
 */
package com.ellevan.jegotrip.im.chatroom.viewholder;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 聊天室的位置消息: 与会话里的位置消息一样显示地址, 点击在地图上查看
 */
public class ChatRoomMsgViewHolderLocation extends MsgViewHolderLocation {

    public ChatRoomMsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
}
