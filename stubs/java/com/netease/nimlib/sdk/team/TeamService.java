// Stand-in for the NetEase IM SDK (local IM): TeamService, the teams known to the logged-in
// account.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamService {
    /**
     * The team, or null if there is no such team.
     */
    Team queryTeamBlock(String teamId);

    /**
     * The teams the account is a member of.
     */
    List<Team> queryTeamListBlock();
}
