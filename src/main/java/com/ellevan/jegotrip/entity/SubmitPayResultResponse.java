/*
 * Receives the reply to a payment-result submission, parsed by Gson into msgid, retcode and
 * retmsg. Any key absent from the JSON leaves its field null.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 提交支付结果的响应
 */
public class SubmitPayResultResponse {

    @SerializedName(value = "msgid")
    private String msgid;

    /**
     * retcode is kept as a String, not a number, so callers compare it as text.
     */
    @SerializedName(value = "retcode")
    private String retcode;

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    @SerializedName(value = "retmsg")
    private String retmsg;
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
