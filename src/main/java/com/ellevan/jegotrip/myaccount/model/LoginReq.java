package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.login (phone + SMS code, or phone + password): the fields the server
 * checks.
 */
public class LoginReq {
    private String country_code;
    private String mobile;
    private String verify_code;
    private String type;
    private String open_id;
    private String country_name;
    private String p_token;
    private String password;

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setP_token(String p_token) {
        this.p_token = p_token;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
