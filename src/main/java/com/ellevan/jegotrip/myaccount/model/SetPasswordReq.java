/*
 * Write-only old and new password strings; nothing here compares them or checks that the new one
 * differs.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 修改密码请求参数.
 */
public class SetPasswordReq {

    private String old_password;
    private String new_password;

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
