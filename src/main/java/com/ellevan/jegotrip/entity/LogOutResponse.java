/*
 * Reply to a logout request: a return code, a message id and a human-readable return message. Gson
 * fills each from the key named in its @SerializedName.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class LogOutResponse {

    @SerializedName("retmsg")
    private String retmsg;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }
    public String getRetmsg() {
        return retmsg;
    }
    public String getMsgid() {
        return msgid;
    }
    public String getRetcode() {
        return retcode;
    }

}
