/*
 * Single write-only password string; it stays null until setPassword is called.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 设置初始密码请求参数.
 */
public class InitPasswordReq {

    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
