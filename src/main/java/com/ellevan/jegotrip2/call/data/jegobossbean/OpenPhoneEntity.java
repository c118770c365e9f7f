package com.ellevan.jegotrip2.call.data.jegobossbean;

import f.f.d.q;

import java.io.Serializable;

/**
 * Public fields and a no-arg constructor; Serializable so it can be put into an Intent or Bundle.
 */
public class OpenPhoneEntity implements Serializable {
    public String country_code;
    public String mobile;

    public OpenPhoneEntity() {

    }

    @Override
    public String toString() {
        q gson = new q();
        return  gson.a(this, OpenPhoneEntity.class);
    }
}
