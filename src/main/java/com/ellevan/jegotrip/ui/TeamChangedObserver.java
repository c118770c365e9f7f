/*
 * Passes each updated or removed IM team to BottomTabsActivity.resetAccountmentTipsFlag, so both
 * callbacks end in the same per-team reset.
 */
package com.ellevan.jegotrip.ui;

import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * IM teams changed: the announcement tips of teams the user left are reset.
 */
class TeamChangedObserver implements TeamDataChangedObserver {
    private final BottomTabsActivity activity;

    TeamChangedObserver(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        // Every team in the update is passed on; resetAccountmentTipsFlag decides which ones
        // actually get reset.
        for (Team team : teams) {
            activity.resetAccountmentTipsFlag(team);
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        activity.resetAccountmentTipsFlag(team);
    }
}
