package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Answer of checking an invitation code, read by Gson: retcode "0" when the code is valid,
 * otherwise retmsg says why not.
 */
public class ValidateInvitationCodeResponse implements Serializable {
    private String retcode;
    private String retmsg;

    public String getRetcode() {
        return retcode == null ? "" : retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }
}
