/*
 * Receiver of team changes relayed by TeamChangedObservable.
 */
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 群资料变化的通知
 */
public interface TeamDataChangedObserver {
    /**
     * teams is the list passed on from the SDK's update event.
     */
    void onUpdateTeams(List<Team> teams);

    void onRemoveTeam(Team team);
}
