package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Request body of the account service call of the same name (UserComSend / DeviceComSend), JSON by Gson.
 */
public class EditUsernameReqEntity {
    private String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
