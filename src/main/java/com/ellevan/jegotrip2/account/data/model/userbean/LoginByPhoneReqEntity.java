package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Request body of the account service call of the same name (UserComSend / DeviceComSend), JSON by Gson.
 */
public class LoginByPhoneReqEntity {
    private String password;
    private String logintype;
    private String mobile;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
