/*
 * One write-only user_name string, null until its setter runs.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 设置用户名请求参数.
 */
public class SetWyxIdReq {

    private String user_name;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
