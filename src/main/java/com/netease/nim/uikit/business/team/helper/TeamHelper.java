/*
 * Resolves a team member's display name; the result depends only on the account, through
 * UserInfoHelper.
 */
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

/**
 * 群成员在群里的显示名
 */
public class TeamHelper {

    /**
     * 群成员的显示名: 自己显示 "我", 其他人显示昵称
     */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        return UserInfoHelper.getUserDisplayName(account);
    }
}
