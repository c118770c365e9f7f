/*
 * Response bean that adds a read-only activity_url to the BaseHttpResBean fields.
 */
package com.ellevan.jegotrip.entity;

public class GiftTrafficResBean extends BaseHttpResBean {

    private String activity_url;

    public String getActivity_url() {
        return activity_url;
    }
}
