// Stand-in for the NetEase IM SDK: the local IM's team, a snapshot of a team as one account sees
// it.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

class LocalTeam implements Team {
    private static final long serialVersionUID = 1L;

    private final Cloud.TeamInfo info;
    private final boolean myTeam;

    LocalTeam(Cloud.TeamInfo info, boolean myTeam) {
        this.info = info;
        this.myTeam = myTeam;
    }

    @Override
    public String getId() {
        return info.id;
    }

    @Override
    public String getName() {
        return info.name;
    }

    @Override
    public String getIcon() {
        return info.icon;
    }

    @Override
    public String getIntroduce() {
        return info.intro;
    }

    @Override
    public String getAnnouncement() {
        return info.announcement;
    }

    @Override
    public String getCreator() {
        return info.owner;
    }

    @Override
    public int getMemberCount() {
        return info.members.size();
    }

    @Override
    public boolean isMyTeam() {
        return myTeam;
    }

    @Override
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        // nothing in the app mutes a team
        return TeamMessageNotifyTypeEnum.All;
    }
}
