/*
 * Request body for the destination group list, holding the user's accid and the destination id;
 * both stay null until set.
 */
package com.ellevan.jegotrip.im.entity;

/**
 * 网络请求参数定义: 目的地群列表.
 */
public class GroupListParam {

    private String accid;
    private String destinationId;

    public String getAccid() {
        return accid;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }
}
