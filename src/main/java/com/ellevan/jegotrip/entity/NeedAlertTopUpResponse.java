/*
 * Reply telling whether the user should be prompted to top up. It holds an overlap value, a
 * message id and a return code read from the annotated keys.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class NeedAlertTopUpResponse {
    /**
     * Kept as raw text, so callers decide its meaning by comparing strings.
     */
    @SerializedName("overlap")
    private String overlap;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    public void setOverlap(String overlap) {
        this.overlap = overlap;
    }
    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }
    public String getOverlap() {
        return overlap;
    }
    public String getMsgid() {
        return msgid;
    }
    public String getRetcode() {
        return retcode;
    }

}
