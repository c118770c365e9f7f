/*
 * Opens the shared message screen for a team session and sends its "more" action to the team info
 * screen.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;

import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 群聊: 标题是群名, "更多" 打开群资料
 */
public class TeamMessageActivity extends P2PMessageActivity {

    /**
     * Reuses the parent launcher, passing the Team session type.
     */
    public static void start(Context context, String teamId) {
        start(context, TeamMessageActivity.class, teamId, SessionTypeEnum.Team);
    }

    @Override
    public void onMoreItemClicked() {
        NormalTeamInfoActivity.start(this, sessionId);
    }
}
