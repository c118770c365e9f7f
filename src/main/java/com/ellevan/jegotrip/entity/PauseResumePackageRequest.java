/*
 * Request body that pauses or resumes a package for an order. It carries the account id, token,
 * message id, order number and roam type, and Gson writes each under its @SerializedName key.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class PauseResumePackageRequest {

    @SerializedName("accountid")
    private String accountid;
    @SerializedName("token")
    private String token;
    @SerializedName("msgid")
    private String msgid;
    /**
     * Identifies the order whose package is paused or resumed.
     */
    @SerializedName("order_no")
    private String order_no;
    /**
     * A primitive int, so Gson still sends 0 when setRoamtype was never called. The value is never
     * left out of the JSON.
     */
    @SerializedName("roamtype")
    private int roamtype;

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getOrder_no() {
        return order_no;
    }
    public String getAccountid() {
        return accountid;
    }
    public String getMsgid() {
        return msgid;
    }
    public String getToken() {
        return token;
    }

    public int getRoamtype() {
        return roamtype;
    }

    public void setRoamtype(int roamtype) {
        this.roamtype = roamtype;
    }
}
