/*
 * Pairs a status string with a SIP password; toString serializes both with Gson, the password
 * included.
 */
package com.ellevan.jegotrip2.call.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class VoipStatus implements Serializable {

    public String status;
    public String sip_password;

    @Override
    public String toString() {
        return new Gson()
                .toJson(this, VoipStatus.class);
    }
}
