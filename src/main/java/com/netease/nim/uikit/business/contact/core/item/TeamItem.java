/*
 * Contact-list row wrapping one SDK team.
 */
package com.netease.nim.uikit.business.contact.core.item;

import com.netease.nimlib.sdk.team.model.Team;

/**
 * 一个群
 */
public class TeamItem extends AbsContactItem {
    private final Team team;

    public TeamItem(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    @Override
    public int getItemType() {
        return ItemTypes.TEAM;
    }

    @Override
    public String belongsGroup() {
        // Every team row shares the group key "TEAM".
        return "TEAM";
    }
}
