/*
 * Request body carrying a single cs_forward string, which stays null until setCs_forward is
 * called.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

public class SetVoipReqEntity {

    private String cs_forward;

    public String getCs_forward() {
        return cs_forward;
    }

    public void setCs_forward(String cs_forward) {
        this.cs_forward = cs_forward;
    }

}
