/*
 * Reply to a request that turns on the phone function, holding a message and a code.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class OpenPhoneFunctionResponse {
    /**
     * The Java names differ from the JSON keys: msgid is read from "msg" and retcode from "code".
     */
    @SerializedName("msg")
    private String msgid;
    @SerializedName("code")
    private String retcode;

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

    @Override
    public String toString() {
        return "OpenPhoneFunctionResponse{" +
                "msgid='" + msgid + '\'' +
                ", retcode='" + retcode + '\'' +
                '}';
    }
}
