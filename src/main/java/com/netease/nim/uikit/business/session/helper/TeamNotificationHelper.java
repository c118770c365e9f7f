/*
 * Decides which team notifications are filtered out of the session list preview.
 */
package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

/**
 * 群通知消息: 哪些不在会话列表里作为最后一条消息显示
 */
public class TeamNotificationHelper {

    /**
     * 是否显示群成员进出的通知
     */
    public static boolean isNotificationEnable = false;

    /**
     * 成员进出群的通知不显示(除非打开了 isNotificationEnable), 群资料变更和解散的通知显示
     */
    public static boolean isFilterMsg(String teamId, NotificationAttachment attachment) {
        // A null attachment is never filtered, and with the switch on nothing is.
        if (isNotificationEnable || attachment == null) {
            return false;
        }
        NotificationType type = attachment.getType();
        // Only these four member change types return true; any other type is kept.
        return type == NotificationType.InviteMember || type == NotificationType.KickMember
                || type == NotificationType.LeaveTeam || type == NotificationType.PassTeamApply;
    }
}
