package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Body of the answer of the account service call of the same name (UserComSend / DeviceComSend), read by Gson.
 */
public class LoginByEmailResEntity {
    private String token;
    private String expireration;
    private String open_id;
    private String user_id;

    public String getToken() {
        return token;
    }

    public String getExpireration() {
        return expireration;
    }

    public String getOpen_id() {
        return open_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
