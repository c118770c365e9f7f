package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * Extra lines shown on a trip order to pay (name and value).
 */
public class PayTripOtherInfos implements Serializable {
    private String contactName;
    private String contactPhone;
    private String contactEmail;

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }
}
