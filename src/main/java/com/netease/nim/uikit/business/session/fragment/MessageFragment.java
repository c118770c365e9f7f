/*
 * Runs a chat session screen on top of MessageFragmentBase. onActivityCreated reads the session
 * from the arguments, sets it up with the actions of the matching customization and registers SDK
 * observers. Those observers feed received messages and status changes to messageListPanel until
 * onDestroy removes them. While the screen is resumed, the session is the SDK's chatting account,
 * and it is cleared on pause. Sent messages go to the SDK, then the list panel, then a record
 * callback if one is set.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 单聊或群聊的消息界面. 参数 "account" 是对方帐号或群 id, "type" 是会话类型.
 * 界面在前台时这个会话的消息直接算已读.
 */
public class MessageFragment extends MessageFragmentBase {

    private String sessionId;
    private SessionTypeEnum sessionType;

    /**
     * Kept in a field so that registerObservers(false) passes the same instance it registered.
     */
    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            messageListPanel.onIncomingMessage(messages);
        }
    };

    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            messageListPanel.onMessageStatusChange(message);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        sessionId = args.getString("account");
        sessionType = (SessionTypeEnum) args.getSerializable("type");
        // A missing "type" argument means a one-to-one session.
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        // The customization can be null, in which case no actions are passed.
        SessionCustomization customization = sessionType == SessionTypeEnum.Team
                ? NimUIKitImpl.getCommonTeamSessionCustomization() : NimUIKitImpl.getCommonP2PSessionCustomization();
        setupSession(sessionId, sessionType, customization != null ? customization.actions : null);
        registerObservers(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the SDK this session is on screen; onPause resets it to none.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * Registers or unregisters both observers with the same flag, so each register call pairs with
     * one unregister call.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // The false argument sends the message as new rather than as a resend. The method returns
        // true once the message is handed over.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageListPanel.onMsgSend(message);
        // The record callback gets the session type's numeric value.
        if (NimUIKit.getJegotripServiceProvider() != null) {
            NimUIKit.getJegotripServiceProvider().onSendMsgRecord(sessionType.getValue());
        }
        return true;
    }
}
