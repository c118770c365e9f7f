/*
 * Write-only holder of one int version; nothing here reads it back.
 */
package com.ellevan.jegotrip.myaccount.model;

/**
 * 激活页图片请求参数.
 */
public class ActivateImg {

    private int version;

    public void setVersion(int version) {
        this.version = version;
    }
}
