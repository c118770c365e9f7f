package com.ellevan.jegotrip.myaccount.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;

import org.json.JSONObject;

/**
 * Alipay's order string for the trip order (api/pay/v1/getPayParam, type 1): handed to Alipay on a
 * worker thread; the result comes back through payHandler.
 */
class AlipayPayCallback extends OrderAnswer {
    private final PayTripOrderActivity activity;

    AlipayPayCallback(PayTripOrderActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        String orderString = PayAnswers.alipayOrder(json);
        if (TextUtils.isEmpty(orderString)) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.pendingPayUrl = orderString;
        PayAnswers.payWithAlipay(activity, orderString, activity.payHandler);
    }

    @Override
    void onFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
