package com.ellevan.jegotrip.entity;

/**
 * The result of a share, posted on the EventBus for the web page that asked for it: code "0"
 * shared, "1" failed or cancelled.
 */
public class ShareEntity {

    private String code;

    public ShareEntity(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
