/*
 * Relays SDK team-update and team-removal events to the registered TeamDataChangedObserver list.
 * start must be called once to hook into the SDK. Observers may register or unregister at any
 * time, and delivery loops over a snapshot.
 */
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 SDK 的群变化转给注册的 TeamDataChangedObserver
 */
public class TeamChangedObservable {
    /**
     * Guarded by this object's lock for changes; the SDK callbacks only iterate copies.
     */
    private final List<TeamDataChangedObserver> observers = new ArrayList<TeamDataChangedObserver>();

    private final Observer<List<Team>> updateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> teams) {
            // Iterates a copy so an observer may unregister itself during the callback.
            for (TeamDataChangedObserver o : new ArrayList<TeamDataChangedObserver>(observers)) {
                o.onUpdateTeams(teams);
            }
        }
    };

    private final Observer<Team> removeObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            for (TeamDataChangedObserver o : new ArrayList<TeamDataChangedObserver>(observers)) {
                o.onRemoveTeam(team);
            }
        }
    };

    /**
     * 向 SDK 注册群变化的监听, 登录 IM 后调用
     */
    public void start() {
        // Registers with true and never with false here, so the hooks stay for the life of this
        // object.
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(updateObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(removeObserver, true);
    }

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        // A null observer is ignored for both register and unregister.
        if (o == null) {
            return;
        }
        if (register) {
            // A duplicate register is ignored, so each observer gets one call per event.
            if (!observers.contains(o)) {
                observers.add(o);
            }
        } else {
            // Removing an observer that is absent does nothing.
            observers.remove(o);
        }
    }
}
