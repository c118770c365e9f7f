/*
 * Plain bean carrying an account id and a team id for group requests; EnterGroupParam reuses both
 * fields by extending it.
 */
package com.ellevan.jegotrip.im.entity;

/**
 * 网络请求参数定义
 */
public class QuitGroupParam {

    private String accid;
    private String teamId;

    public String getAccid() {
        return accid;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
