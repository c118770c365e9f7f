/*
 * Handles the answer to cancelling an unpaid VIP order. Success closes the progress dialog and
 * submits the chosen order again, while failure closes it and toasts any message.
 */
package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The unpaid VIP order cancelled (api/service/order/v1/cancel): the chosen package is ordered
 * again.
 */
class CancelOrderCallback extends EquityAnswer {
    private final VIPUpgradeActivity activity;

    CancelOrderCallback(VIPUpgradeActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        activity.dismissProgress();
        // The progress is dismissed first, and submitOrder starts a new request on its own.
        activity.submitOrder();
    }

    @Override
    void onFailed(String msg) {
        activity.dismissProgress();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
