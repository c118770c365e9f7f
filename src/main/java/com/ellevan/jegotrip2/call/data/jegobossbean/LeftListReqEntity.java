package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * 剩余通话时长列表请求参数.
 */
public class LeftListReqEntity {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
