package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.resetPasswordByEmail: the mail address and the code sent to it.
 */
public class GetOnEmailFoundPw {
    private String email;
    private String verify_code;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
