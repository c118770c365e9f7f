// Stand-in for the NetEase IM SDK (local IM): Team, a team (group chat) as the logged-in account
// sees it: its profile, whether the account is a member, and how its messages are announced.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    String getIntroduce();

    String getAnnouncement();

    String getCreator();

    int getMemberCount();

    boolean isMyTeam();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
