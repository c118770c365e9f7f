package com.ellevan.jegotrip.myaccount.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;

import org.json.JSONObject;

/**
 * Alipay's order string for the order (api/pay/v1/getPayParam, type 1): handed to Alipay on a
 * worker thread; its result comes back through the screen's payHandler.
 */
class AlipayPayParamCallback extends OrderAnswer {
    private final PayActivity activity;

    AlipayPayParamCallback(PayActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        activity.dismissProgress();
        String orderString = PayAnswers.alipayOrder(json);
        if (TextUtils.isEmpty(orderString)) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.payParam = orderString;
        PayAnswers.payWithAlipay(activity, orderString, activity.payHandler);
    }

    @Override
    void onFailed(String msg) {
        activity.dismissProgress();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
