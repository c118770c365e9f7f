/*
 * Request body for asking to join a group. It holds the members value as a single string, the
 * group id, the owner, the magree flag and a note.
 */
package com.ellevan.jegotrip.im.entity;

/**
 * 网络请求参数定义: 申请入群. magree "0" asks the owner to agree.
 */
public class JoinGroupParam {

    private String members;
    private String teamId;
    private String owner;
    private String magree;
    private String msg; // 附言

    public void setMembers(String members) {
        this.members = members;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * magree is kept as a string and passed through unchanged.
     */
    public void setMagree(String magree) {
        this.magree = magree;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
