/*
 * Write-only holder of a name string and an int height, which stays 0 if never set.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * Base64 编码发送的通用请求参数.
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
