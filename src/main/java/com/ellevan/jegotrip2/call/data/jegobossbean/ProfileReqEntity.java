/*
 * Request body holding only the user's open_id string.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * profile 请求: 用户的 open_id.
 */
public class ProfileReqEntity {

    private String open_id;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }
}
