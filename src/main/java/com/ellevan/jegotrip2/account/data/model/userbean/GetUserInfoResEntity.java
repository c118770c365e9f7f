package com.ellevan.jegotrip2.account.data.model.userbean;

/**
 * Body of the answer of the account service call of the same name (UserComSend / DeviceComSend), read by Gson.
 */
public class GetUserInfoResEntity {
    private String email;
    private String icon;
    private String mobile;
    private String user_name;
    private String country_code;
    private String user_id;
    private String is_update_name;
    private String open_id;

    public String getEmail() {
        return email;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getIs_update_name() {
        return is_update_name;
    }

    public String getOpen_id() {
        return open_id;
    }
}
