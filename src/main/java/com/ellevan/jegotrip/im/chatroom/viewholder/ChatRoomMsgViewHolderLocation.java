package com.ellevan.jegotrip.im.chatroom.viewholder;

import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

/**
 * 聊天室的位置消息: 显示地址, 点击在地图上查看
 */
public class ChatRoomMsgViewHolderLocation extends ChatRoomMsgViewHolderBase {

    private TextView addressView;

    public ChatRoomMsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_location;
    }

    @Override
    protected void inflateContentView() {
        addressView = (TextView) findViewById(R.id.message_item_location_address);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        addressView.setText(attachment.getAddress());
    }

    @Override
    protected void onItemClick() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        if (NimUIKit.getLocationProvider() != null) {
            NimUIKit.getLocationProvider().openMap(context, attachment.getLongitude(), attachment.getLatitude(),
                    attachment.getAddress());
        }
    }
}
