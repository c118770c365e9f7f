package com.ellevan.jegotrip.im.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读数: 会话未读数(最近联系人)和系统消息未读数; 变化时通知注册的回调(如底部标签的红点)
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(int sessionUnreadNum, int contactUnreadNum);
    }

    private static final ReminderManager instance = new ReminderManager();

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<UnreadNumChangedCallback>();
    private int sessionUnreadNum;
    private int contactUnreadNum;

    public static ReminderManager getInstance() {
        return instance;
    }

    public int getSessionUnreadNum() {
        return sessionUnreadNum;
    }

    public int getContactUnreadNum() {
        return contactUnreadNum;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = Math.max(0, unreadNum);
        notifyChanged();
    }

    public void updateContactUnreadNum(int unreadNum) {
        contactUnreadNum = Math.max(0, unreadNum);
        notifyChanged();
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyChanged() {
        for (UnreadNumChangedCallback callback : new ArrayList<UnreadNumChangedCallback>(callbacks)) {
            callback.onUnreadNumChanged(sessionUnreadNum, contactUnreadNum);
        }
    }
}
