/*
 * Result callback whose code is CODE_OK (0), CODE_FAILED (1) or 429, the HTTP rate-limit status,
 * with data attached.
 */
package com.ellevan.jegotrip.myaccount.acclogic;

public interface IUserInfoCallback {

    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = CODE_OK + 1;
    public static final int CODE_RATE_LIMITED = 429;

    void response(int code, Object data);
}
