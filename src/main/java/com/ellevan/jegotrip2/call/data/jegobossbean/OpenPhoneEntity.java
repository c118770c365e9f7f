/*
 * Serializable pair of country code and mobile number whose toString renders JSON through Gson;
 * for example, fields "1" and "555" give {"country_code":"1","mobile":"555"}, and null fields are
 * left out.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

import com.google.gson.Gson;

import java.io.Serializable;

public class OpenPhoneEntity implements Serializable {
    public String country_code;
    public String mobile;

    public OpenPhoneEntity() {

    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return  gson.toJson(this, OpenPhoneEntity.class);
    }
}
