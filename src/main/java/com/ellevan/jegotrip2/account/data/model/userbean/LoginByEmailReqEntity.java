package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Request body of the account service call of the same name (UserComSend / DeviceComSend), JSON by Gson.
 */
public class LoginByEmailReqEntity {
    private String email;
    private String password;
    private String logintype;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }
}
