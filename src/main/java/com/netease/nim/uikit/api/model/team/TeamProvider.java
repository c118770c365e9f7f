package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 群资料
 */
public interface TeamProvider {
    /**
     * 群资料, 没有这个群时返回 null
     */
    Team getTeamById(String teamId);

    /**
     * 自己所在的群
     */
    List<Team> getAllTeams();
}
