package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * Request body for opening ("00") or closing ("01") international roaming. The same type is
 * posted on the EventBus to tell the data pages that the saved roaming status changed.
 */
public class HandleInternationalEntity implements Serializable {
    private String operType;

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }
}
