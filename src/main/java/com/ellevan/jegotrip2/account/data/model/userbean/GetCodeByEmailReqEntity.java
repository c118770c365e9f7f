package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Request body of the account service call of the same name (UserComSend / DeviceComSend), JSON by Gson.
 */
public class GetCodeByEmailReqEntity {
    private String email;
    private String type;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(String type) {
        this.type = type;
    }
}
