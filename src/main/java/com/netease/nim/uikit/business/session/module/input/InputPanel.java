/*
 * Builds the input bar of a session on the fragment's layout. The send button turns the edit text
 * into a text message and sends it through the container's proxy, and the "+" button toggles a row
 * of action items built from the action list. The panel also decodes activity results back to the
 * action that started them, using the index each action is given here.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 输入框: 输文字发送; "+" 展开操作(相册, 拍照, 视频, 位置)
 */
public class InputPanel {

    private final Container container;
    private final EditText messageEditText;
    private final View sendButton;
    private final View moreButton;
    private final LinearLayout actionsLayout;
    private final List<BaseAction> actions;

    public InputPanel(Container container, View view, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions;
        messageEditText = (EditText) view.findViewById(R.id.editTextMessage);
        sendButton = view.findViewById(R.id.buttonSendMessage);
        moreButton = view.findViewById(R.id.buttonMoreFunction);
        actionsLayout = (LinearLayout) view.findViewById(R.id.actionsLayout);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        // Needs the views found above and the container, since every action is bound to the
        // container.
        initActions();
    }

    private void initActions() {
        // Cleared first so the row holds only the items built below.
        actionsLayout.removeAllViews();
        if (actions == null || actions.isEmpty()) {
            // With no actions, the "+" button is hidden and never gets a click listener.
            moreButton.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            // This index is what onActivityResult later decodes from the high bits of the request
            // code.
            action.setIndex(i);
            action.setContainer(container);
            TextView item = new TextView(container.activity);
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            // These are raw pixels, not dp.
            item.setPadding(16, 16, 16, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            actionsLayout.addView(item);
        }
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionsLayout.setVisibility(actionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        // Whitespace-only input is ignored, but non-blank text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message;
        // Chat rooms need the chat room builder; other session types use the common builder with
        // the session type.
        if (container.sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
        } else {
            message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        }
        // The text is cleared only when the proxy accepts the message, so a refused send keeps the
        // text for another try.
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /**
     * 会话页面收到的 onActivityResult: 请求码高位指出是哪个操作发起的
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Example: requestCode 0x205 gives index 1, and the second action receives 5. Any code
        // below 0x100 gives index -1 and is dropped.
        int index = (requestCode >> 8) - 1;
        if (actions != null && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
