/*
 * A single shared instance holds two unread counters. Updates clamp negative values to 0, so
 * passing -3 stores 0, and only the session count has a getter.
 */
package com.ellevan.jegotrip.im.reminder;

/**
 * 未读数: 会话未读数(最近联系人)和系统消息未读数
 */
public class ReminderManager {

    private static final ReminderManager instance = new ReminderManager();

    private int sessionUnreadNum;
    private int contactUnreadNum;

    public static ReminderManager getInstance() {
        return instance;
    }

    public int getSessionUnreadNum() {
        return sessionUnreadNum;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = Math.max(0, unreadNum);
    }

    public void updateContactUnreadNum(int unreadNum) {
        contactUnreadNum = Math.max(0, unreadNum);
    }
}
