package com.netease.nim.uikit.business.chatroom.viewholder;

import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * 聊天室的文字消息; 没有专门显示方式的消息也用它显示一行摘要
 */
public class ChatRoomMsgViewHolderText extends ChatRoomMsgViewHolderBase {

    private TextView bodyTextView;

    public ChatRoomMsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        if (message.getMsgType() == MsgTypeEnum.text) {
            bodyTextView.setText(message.getContent());
            return;
        }
        String tip = message.getMsgType().getSendMessageTip();
        bodyTextView.setText(tip.length() > 0 ? "[" + tip + "]" : message.getContent());
    }
}
