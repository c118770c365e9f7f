package com.ellevan.jegotrip.myaccount.model;

/**
 * Request body of CmiLogic.fetchActivateImg: the version of the activation guide images the app
 * holds.
 */
public class ActivateImg {
    private int version;

    public void setVersion(int version) {
        this.version = version;
    }
}
