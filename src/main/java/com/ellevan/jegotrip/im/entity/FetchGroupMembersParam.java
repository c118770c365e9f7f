/*
 * Request body for paging a group's members: group id, page size and page number, set only through
 * setters.
 */
package com.ellevan.jegotrip.im.entity;

/**
 * 网络请求参数定义: 群成员分页.
 */
public class FetchGroupMembersParam {

    private String teamId;
    private int pageSize;
    private int pageNum;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
