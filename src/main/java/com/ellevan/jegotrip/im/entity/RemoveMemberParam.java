/*
 * Request body for removing members: the group id and the list of account ids.
 */
package com.ellevan.jegotrip.im.entity;

import java.util.List;

/**
 * 网络请求参数定义: 移出群成员.
 */
public class RemoveMemberParam {

    private String teamId;
    private List<String> userList;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
    }
}
