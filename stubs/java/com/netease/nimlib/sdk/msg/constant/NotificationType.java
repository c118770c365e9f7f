// Stand-in for the NetEase IM SDK (local IM): NotificationType, what a team notification tells.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined,
    InviteMember,
    KickMember,
    LeaveTeam,
    UpdateTeam,
    DismissTeam,
    PassTeamApply
}
