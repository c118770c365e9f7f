package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.sendEmailCode: the mail address and the purpose of the code.
 */
public class GetEmailCodeReq {
    private String email;
    private String type;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }
}
