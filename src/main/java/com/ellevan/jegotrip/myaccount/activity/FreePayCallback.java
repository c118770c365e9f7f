package com.ellevan.jegotrip.myaccount.activity;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Confirming a zero-amount order (api/order/v1/zeroConfirm): on success the order counts as paid
 * (pay type 0); otherwise the server's message is shown.
 */
class FreePayCallback extends OrderAnswer {
    private final PayActivity activity;

    FreePayCallback(PayActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        activity.dismissProgress();
        activity.onPaySuccess("0");
    }

    @Override
    void onFailed(String msg) {
        activity.dismissProgress();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
