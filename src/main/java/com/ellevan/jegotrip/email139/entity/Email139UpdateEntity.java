/*
 * Holds the mail counts read from a JSON response. parse fills a caller-supplied instance with
 * count and total_mail_num as strings.
 */
package com.ellevan.jegotrip.email139.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class Email139UpdateEntity {
    private String count;
    private String totalMailNum;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalMailNum() {
        return totalMailNum;
    }

    public void setTotalMailNum(String totalMailNum) {
        this.totalMailNum = totalMailNum;
    }

    @Override
    public String toString() {
        return "Email139UpdateEntity{" +
                "count='" + count + '\'' +
                ", total_mail_num='" + totalMailNum + '\'' +
                '}';
    }

    /**
     * Returns null for a null or empty response; otherwise it writes into the given entity and
     * returns it.
     */
    public static Email139UpdateEntity parse(String response, Email139UpdateEntity entity) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            entity.setCount(jsonObject.optString("count"));
            // optString turns a missing or numeric value into a string, so for
            // {"total_mail_num":5} the field is "5" and for a missing key it is "".
            entity.setTotalMailNum(jsonObject.optString("total_mail_num"));

        } catch (Exception e) {
            // Malformed JSON is only printed, and the entity is returned with its previous values.
            e.printStackTrace();
        }

        return entity;
    }
}
