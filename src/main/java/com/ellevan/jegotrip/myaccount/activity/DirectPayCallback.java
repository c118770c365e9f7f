package com.ellevan.jegotrip.myaccount.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.entity.OrderSuccessEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Confirming a zero-total trip order (api/order/v1/zeroConfirm): on success the order counts as
 * paid (announced as OrderSuccessEntity, so the screen goes on to the paid page); otherwise the
 * server's message is shown.
 */
class DirectPayCallback extends OrderAnswer {
    private final PayTripOrderActivity activity;

    DirectPayCallback(PayTripOrderActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        OrderSuccessEntity paid = new OrderSuccessEntity("0");
        paid.order_status = "zero";
        EventBus.getDefault().post(paid);
    }

    @Override
    void onFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
