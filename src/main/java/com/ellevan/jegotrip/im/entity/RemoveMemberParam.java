package com.ellevan.jegotrip.im.entity;

import java.util.List;

/**
 * 移出群成员参数
 */
public class RemoveMemberParam {

    private String teamId;
    private List<String> userList;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
