package com.ellevan.jegotrip2.account.data.model;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;

import rx.Subscriber;

/**
 * Subscriber of the account requests that turns every failure into a message: a server error
 * (MyResponseError) gives its own message, anything else (no network, bad answer) the app's
 * "request failed" text. Subclasses override what they need; the plain one ignores the result.
 */
public class HttpOnErrorSubscribe<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String msg = e instanceof MyResponseError ? e.getMessage() : null;
        if (msg == null || msg.length() == 0) {
            msg = SysApplication.applicationContext.getString(R.string.text_fail);
        }
        showErrorMsg(msg);
    }

    @Override
    public void onNext(T t) {
    }

    public void showErrorMsg(String msg) {
    }
}
