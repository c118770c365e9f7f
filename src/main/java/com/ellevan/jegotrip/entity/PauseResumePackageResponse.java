/*
 * Reply to a pause or resume request: message id, return code and return message, read from the
 * annotated keys.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class PauseResumePackageResponse {

    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    @SerializedName("retmsg")
    private String retmsg;

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }
    public String getMsgid() {
        return msgid;
    }
    public String getRetcode() {
        return retcode;
    }

}
