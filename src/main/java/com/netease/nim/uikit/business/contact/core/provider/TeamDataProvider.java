/*
 * Turns the teams from the UIKit team provider into TeamItems, keeping those whose name contains
 * the query text. The list comes back empty for any item type except TEAM.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.item.TeamItem;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己所在的群, 可按群名过滤
 */
public class TeamDataProvider {

    /**
     * itemType 是 ItemTypes.TEAM 时返回群, 其他类型没有数据
     */
    public static List<AbsContactItem> provide(TextQuery query, int itemType) {
        List<AbsContactItem> items = new ArrayList<AbsContactItem>();
        // Other types get an empty list, never null.
        if (itemType != ItemTypes.TEAM) {
            return items;
        }
        List<Team> teams = NimUIKit.getTeamProvider().getAllTeams();
        for (Team team : teams) {
            // A null query or null text keeps every team. Empty text keeps every team that has a
            // name, because contains("") is true. Matching is case-sensitive: "travel" matches
            // "travel club" but not "Travel Club".
            if (query == null || query.text == null || (team.getName() != null && team.getName().contains(query.text))) {
                items.add(new TeamItem(team));
            }
        }
        return items;
    }
}
