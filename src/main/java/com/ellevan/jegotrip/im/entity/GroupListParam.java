package com.ellevan.jegotrip.im.entity;

/**
 * 群列表参数
 */
public class GroupListParam {

    private String accid;
    private String destinationId;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }
}
