package com.ellevan.jegotrip.ui;

/**
 * Result of an account request (settings: bind/unbind a social account, user info, avatar):
 * the value on success, with the server's message when the caller wants it, or the failure's
 * status and message.
 */
public abstract class Callback<T> {

    public void onSuccess(T result) {
    }

    public void onSuccessWithMsg(T result, String msg) {
        onSuccess(result);
    }

    public abstract void onError(int status, String msg);
}
