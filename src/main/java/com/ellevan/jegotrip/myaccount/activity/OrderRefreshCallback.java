package com.ellevan.jegotrip.myaccount.activity;

import com.ellevan.jegotrip.entity.OrderSuccessEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The trip order looked up again when PayTripOrderActivity comes back (api/order/v1/getOne): an
 * order no longer waiting for payment was paid elsewhere, which is announced the way the wallet
 * answers are (OrderSuccessEntity), so the screen goes on to the paid page.
 */
class OrderRefreshCallback extends OrderAnswer {
    private final PayTripOrderActivity activity;

    OrderRefreshCallback(PayTripOrderActivity activity) {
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
            OrderSuccessEntity paid = new OrderSuccessEntity(String.valueOf(order.optInt("pay_type", 0)));
            paid.order_status = order.optString("order_status_value", "paid");
            EventBus.getDefault().post(paid);
        }
    }

    @Override
    void onFailed(String msg) {
    }
}
