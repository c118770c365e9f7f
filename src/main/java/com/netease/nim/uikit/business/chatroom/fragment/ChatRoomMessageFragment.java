/*
 * Message screen for a chat room, built on MessageFragmentBase. init sets up the session with the
 * shared chat-room actions and subscribes to incoming room messages, and onDestroy unsubscribes.
 * The anonymous flag is mirrored into the fragment arguments so it survives re-creation, and while
 * it is set, sending is refused with a toast.
 */
package com.netease.nim.uikit.business.chatroom.fragment;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragmentBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 聊天室的消息界面. 进入聊天室成功后 init; 没加入聊天室(匿名)时只能看, 不能发.
 */
public class ChatRoomMessageFragment extends MessageFragmentBase {

    /**
     * True while the user watches without having joined; it blocks sending.
     */
    private boolean anonymous;

    /**
     * Chat-room messages come from ChatRoomServiceObserver, not the usual message observer.
     */
    private final Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // The panel may not exist yet when a message arrives, and such messages are dropped.
            if (messageListPanel != null) {
                messageListPanel.onIncomingMessage(messages);
            }
        }
    };

    public void init(String roomId) {
        if (getArguments() != null) {
            // The stored argument wins; the current field is only the default when none is stored.
            anonymous = getArguments().getBoolean("anonymous", anonymous);
        }
        ChatRoomSessionCustomization customization = NimUIKitImpl.getCommonChatRoomSessionCustomization();
        // With no shared customization, null actions are passed, giving no extra "+" items.
        setupSession(roomId, SessionTypeEnum.ChatRoom, customization != null ? customization.actions : null);
        // Must be paired with the unregister in onDestroy, or the observer outlives the fragment.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        if (getArguments() != null) {
            // Fragment arguments are kept across re-creation, so init can restore the flag.
            getArguments().putBoolean("anonymous", anonymous);
        }
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // Returns false without sending so callers know the message was not sent.
        if (anonymous) {
            Toast.makeText(getActivity(), R.string.chatroom_join_first, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The message must be a ChatRoomMessage or the cast throws; false is passed as the second
        // argument.
        NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, false);
        // Adds the message to the list at once rather than waiting for the server.
        messageListPanel.onMsgSend(message);
        return true;
    }
}
