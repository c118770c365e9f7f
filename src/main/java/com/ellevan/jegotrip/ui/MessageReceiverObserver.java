package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.util.UnReadMessageManager;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * New IM messages: marks IM chats as unread and shows the phone tab's red dot.
 */
class MessageReceiverObserver implements Observer<List<IMMessage>> {
    private final BottomTabsActivity activity;

    MessageReceiverObserver(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(List<IMMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            UnReadMessageManager.markUnread(activity, 1);
            activity.checkPhoneReddotViewVisible();
        }
    }
}
