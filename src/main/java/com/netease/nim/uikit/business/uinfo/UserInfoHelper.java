/*
 * Resolves display names and avatars from the SDK's local user data and the team provider, falling
 * back to the raw id when no name is known.
 */
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 用户和群的显示名
 */
public class UserInfoHelper {

    /**
     * 用户的昵称, 没有时用帐号
     */
    public static String getUserName(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        // Falls back to the account when there is no cached info or the name is empty, e.g. a user
        // with no nickname shows as their account id.
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }

    /**
     * 自己显示为 "我", 其他人显示昵称
     */
    public static String getUserDisplayName(String account) {
        // Compares against the logged-in account; a null account skips this check and goes through
        // getUserName.
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getUserName(account);
    }

    /**
     * 会话的标题: 单聊是对方昵称, 群聊是群名
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        // A team with no local data or an empty name shows its id.
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(id);
            return team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : id;
        }
        // A one-to-one session with one's own account gets a fixed label instead of a user name.
        if (id != null && id.equals(NimUIKit.getAccount())) {
            return "我的电脑";
        }
        return getUserName(id);
    }

    public static String getAvatar(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        // Returns null when the SDK has no info for the account.
        return info != null ? info.getAvatar() : null;
    }
}
