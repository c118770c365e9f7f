package com.ellevan.jegotrip.im.entity;

import java.util.List;

/**
 * 邀请好友入群参数
 */
public class InviteFriendParam {

    private String teamId;
    private String owner;
    private List<String> userList;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
