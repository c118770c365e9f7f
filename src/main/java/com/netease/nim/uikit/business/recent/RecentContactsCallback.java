/*
 * Hooks a host uses to hear from RecentContactsFragment: after each full load, whenever the summed
 * unread count is recomputed, and before a tapped session is opened.
 */
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人列表的回调: 加载完成, 未读总数变化, 点击一个会话
 */
public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);
}
