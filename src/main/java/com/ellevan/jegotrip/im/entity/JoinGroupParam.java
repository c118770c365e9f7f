package com.ellevan.jegotrip.im.entity;

/**
 * 入群参数
 */
public class JoinGroupParam {

    private String members;
    private String teamId;
    private String owner;
    private String magree;
    private String msg;

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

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

    public String getMagree() {
        return magree;
    }

    public void setMagree(String magree) {
        this.magree = magree;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
