package com.netease.nim.uikit.business.team.model;

/**
 * 群资料或成员变了(加入, 退出, 修改), 经 EventBus 通知群列表刷新
 */
public class TeamInfo {
    public final String teamId;

    public TeamInfo(String teamId) {
        this.teamId = teamId;
    }
}
