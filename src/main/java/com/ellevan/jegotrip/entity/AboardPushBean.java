/*
 * Holds a device and user id with an old and a new address, and serializes them to JSON through
 * Gson in toString.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class AboardPushBean implements Serializable {

    /**
     * The snake_case field names become the JSON keys Gson writes, so renaming a field changes the
     * serialized output.
     */
    private String device_id;
    private String new_address;
    private String old_address;
    private String user_id;

    public String getDevice_id() {
        return device_id;
    }

    public String getNew_address() {
        return new_address;
    }

    public String getOld_address() {
        return old_address;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setNew_address(String new_address) {
        this.new_address = new_address;
    }

    public void setOld_address(String old_address) {
        this.old_address = old_address;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Gson skips null fields by default, so unset values are left out of the JSON.
        return new Gson().toJson(this, AboardPushBean.class);
    }
}
