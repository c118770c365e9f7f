/*
 * Request body for inviting accounts into a group: group id, owner and the list of invitee ids.
 */
package com.ellevan.jegotrip.im.entity;

import java.util.List;

/**
 * 网络请求参数定义: 邀请入群.
 */
public class InviteFriendParam {

    private String teamId;
    private String owner;
    private List<String> userList;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up here.
     */
    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
