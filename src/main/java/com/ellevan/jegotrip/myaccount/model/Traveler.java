package com.ellevan.jegotrip.myaccount.model;

/**
 * A traveller on an order (TravelerAdapter rows).
 */
public class Traveler {
    private String name;
    private String idType;
    private String idNo;

    public String getName() {
        return name;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNo() {
        return idNo;
    }
}
