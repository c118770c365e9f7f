package com.ellevan.jegotrip2.base.util.http;

/**
 * The server's answer envelope: {"code": 0, "msg": "...", "body": {...}}. Code 0 is success;
 * body holds the payload.
 */
public class BaseHttpResult<T> {

    private int code;
    private String msg;
    private T body;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getBody() {
        return body;
    }
}
