/*
 * A plain two-string holder with no JSON annotations. The constructor sets both strings, and the
 * setters can replace them afterwards.
 */
package com.ellevan.jegotrip.entity;

public class TimeLineModel {
    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    private String rightText;
    private String statusText;
    /**
     * Stores both arguments as given. Nulls are accepted and are returned unchanged by the
     * getters.
     */
    public TimeLineModel(String rightText,String statusText){
        this.rightText = rightText;
        this.statusText = statusText;
    }
}
