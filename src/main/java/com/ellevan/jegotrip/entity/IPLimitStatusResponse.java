/*
 * Reply to an IP limit check. Gson fills the message id, return code and allowcall flag from the
 * keys named in @SerializedName.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class IPLimitStatusResponse {
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    /**
     * Kept as a String rather than a boolean, so callers have to compare its text value to decide
     * whether a call is allowed.
     */
    @SerializedName("allowcall")
    private String allowcall;


    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getAllowcall() {
        return allowcall;
    }

    public void setAllowcall(String allowcall) {
        this.allowcall = allowcall;
    }
}
