package com.netease.nim.uikit.business.session.actions;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.location.LocationInfo;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 发位置: 在地图上选好位置后发位置消息
 */
public class LocationAction extends BaseAction {

    public LocationAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_location);
    }

    @Override
    public void onClick() {
        LocationProvider provider = NimUIKit.getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.requestLocation(getActivity(), new LocationProvider.Callback() {
            @Override
            public void onSuccess(LocationInfo info) {
                IMMessage message;
                if (getSessionType() == SessionTypeEnum.ChatRoom) {
                    message = ChatRoomMessageBuilder.createChatRoomLocationMessage(getAccount(), info.latitude,
                            info.longitude, info.address);
                } else {
                    message = MessageBuilder.createLocationMessage(getAccount(), getSessionType(), info.latitude,
                            info.longitude, info.address);
                }
                sendMessage(message);
            }
        });
    }
}
