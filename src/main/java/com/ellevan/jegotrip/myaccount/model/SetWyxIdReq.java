package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.setUserName: the user name chosen (it can be set once).
 */
public class SetWyxIdReq {
    private String user_name;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
