package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of AccoutLogic.postEncodedRequest (JSON, then Base64).
 */
public class HttpReq {
    private String name;
    private int height;

    public void setName(String name) {
        this.name = name;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
