package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Request body of the account service call of the same name (UserComSend / DeviceComSend), JSON by Gson.
 */
public class BindEmailReqEntity {
    private String email;
    private String verify_code;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
