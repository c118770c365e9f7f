/*
 * Carries voucher purchase data: the buyer, product, activity and strategy ids. It is rendered as
 * JSON through Gson.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

/**
 * 代金券
 */
public class CashDiscounts {
    /**
     * buyer is public even though it also has accessors, so it can be set directly.
     */
    public String buyer;
    private String produceId;
    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getProduceId() {
        return produceId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    /**
     * strategyId has no getter or setter; it is set directly and still appears in toString output.
     */
    public String strategyId;

    public void setProduceId(String produceId) {
        this.produceId = produceId;
    }

    @Override
    public String toString() {
        // Gson output includes all four fields, public and private alike, by their field names.
        return new Gson().toJson(this, CashDiscounts.class);
    }
}
