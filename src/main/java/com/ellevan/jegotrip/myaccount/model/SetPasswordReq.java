package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.changePassword: the old and the new password.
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
