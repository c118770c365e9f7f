package com.ellevan.jegotrip.im.entity;

/**
 * 群成员列表参数
 */
public class FetchGroupMembersParam {

    private String teamId;
    private int pageSize;
    private int pageNum;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
