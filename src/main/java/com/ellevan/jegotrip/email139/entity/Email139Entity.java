/*
 * Holds one 139 mail message summary as strings and fills it from a JSON response. parse writes
 * into an entity the caller supplies, and toString renders the whole object through Gson.
 */
package com.ellevan.jegotrip.email139.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 139 mail Entity
 */
public class Email139Entity implements Serializable {
    private String mobile;
    private String mailFrom;
    private String mailSendTime;
    private String mailTitle;
    private String mailId;
    private String mailTo;

    public String getMailTo() {
        return mailTo;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailSendTime(String mailSendTime) {
        this.mailSendTime = mailSendTime;
    }

    public String getMailSendTime() {
        return mailSendTime;
    }

    public void setMailTitle(String mailTitle) {
        this.mailTitle = mailTitle;
    }

    public String getMailTitle() {
        return mailTitle;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Fills and returns the given entity rather than creating a new one. It returns null for a
     * null or empty response. Only mobile, mail_from, mail_title and mail_send_time are read, so
     * mailId and mailTo keep their earlier values.
     */
    public static Email139Entity parse(String response, Email139Entity entity) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        try {
            // optString yields "" for a missing key, so absent fields become empty strings, not
            // null.
            JSONObject jsonObject = new JSONObject(response);
            entity.setMobile(jsonObject.optString("mobile"));
            entity.setMailFrom(jsonObject.optString("mail_from"));
            entity.setMailTitle(jsonObject.optString("mail_title"));
            entity.setMailSendTime(jsonObject.optString("mail_send_time"));

        } catch (Exception e) {
            // If the response is not valid JSON, the error is printed and the entity is returned
            // with its old values.
            e.printStackTrace();
        }

        return entity;
    }

    public void setMailTo(String mailTo) {
        this.mailTo = mailTo;
    }

    @Override
    public String toString() {
        // Gson uses the field names as JSON keys, so the output uses mailFrom, not the mail_from
        // key that parse reads.
        return new Gson().toJson(this, Email139Entity.class);
    }
}
