package com.ellevan.jegotrip.myaccount.activity;

import org.json.JSONObject;

/**
 * The order looked up again when PayActivity comes back (api/order/v1/getOne, body {type,
 * order:{order_status, pay_type, ...}}): an order no longer waiting for payment (order_status other
 * than 0) was paid elsewhere (wallet app, bank-card page), so the screen goes on as paid.
 */
class OrderStatusCallback extends OrderAnswer {
    private final PayActivity activity;

    OrderStatusCallback(PayActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        JSONObject order = body == null ? null : body.optJSONObject("order");
        if (order == null || activity.isFinishing()) {
            return;
        }
        if (order.optInt("order_status", 0) != 0) {
            activity.onPaySuccess(String.valueOf(order.optInt("pay_type", 0)));
        }
    }

    @Override
    void onFailed(String msg) {
    }
}
