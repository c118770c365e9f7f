package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.im.reminder.ReminderManager;
import com.netease.nimlib.sdk.Observer;

/**
 * The number of unread IM system messages (friend and team requests) changed.
 */
class SysMsgUnreadObserver implements Observer<Integer> {
    private final BottomTabsActivity activity;

    SysMsgUnreadObserver(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Integer unreadCount) {
        ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
    }
}
