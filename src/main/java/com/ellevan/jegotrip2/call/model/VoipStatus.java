package com.ellevan.jegotrip2.call.model;

import f.f.d.q;

import java.io.Serializable;

public class VoipStatus implements Serializable {

    public String status;
    public String sip_password;

    @Override
    public String toString() {
        return new q()
                .a(this, VoipStatus.class);
    }
}
