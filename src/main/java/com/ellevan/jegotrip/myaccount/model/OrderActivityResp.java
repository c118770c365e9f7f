package com.ellevan.jegotrip.myaccount.model;

import java.io.Serializable;

/**
 * An activity (promotion) the order takes part in (api/service/order/v1/activity body list), read by Gson.
 */
public class OrderActivityResp implements Serializable {
    private String describ;
    private String oper_time;

    public String getDescrib() {
        return describ;
    }

    public String getOper_time() {
        return oper_time;
    }
}
