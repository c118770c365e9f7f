/*
 * Carries the 139 mail login result (sid, email, userId) that is passed to
 * RegiestListen.regiestSuccessed. toString serializes it with Gson for logging.
 */
package com.ellevan.jegotrip.email139.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Login Model
 */
public class Email139LoginEntity  implements Serializable {
    private String sid;
    private String email;
    private String userId;

    public String getEmail() {
        return email;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSid() {
        return sid;
    }

    @Override
    public String toString() {
        // The keys in the output are the Java field names sid, email and userId.
        return new Gson().toJson(this, Email139LoginEntity.class);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
