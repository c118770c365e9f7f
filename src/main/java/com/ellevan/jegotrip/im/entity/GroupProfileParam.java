/*
 * Request body for editing a group's profile. Callers set only the fields they change, and every
 * field stays null until its setter runs. The fields have setters but no getters.
 */
package com.ellevan.jegotrip.im.entity;

/**
 * 网络请求参数定义: 修改群资料; null fields are left out of the JSON.
 */
public class GroupProfileParam {

    private String accid;
    private String teamId;
    private String owner;
    private String tname; // 群名
    private String icon;
    private String announcement; // 群公告
    private String intro; // 群介绍

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
