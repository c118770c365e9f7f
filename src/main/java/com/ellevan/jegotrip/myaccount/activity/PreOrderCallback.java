package com.ellevan.jegotrip.myaccount.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.myaccount.model.PayTripOrderInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The trip order to pay (api/ls/service/sm/v1/order/preOrderToPay, body: orderNo, name,
 * description, travelDate, currency, price, count, summaryPrice, limitTime in seconds,
 * otherInfos{contactName, contactPhone, contactEmail}): shown, with its countdown.
 */
class PreOrderCallback extends OrderAnswer {
    private final PayTripOrderActivity activity;

    PreOrderCallback(PayTripOrderActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        activity.hideProgressDialog();
        JSONObject body = json.optJSONObject("body");
        if (body == null || activity.isFinishing()) {
            return;
        }
        activity.orderInfo = new Gson().fromJson(body.toString(), PayTripOrderInfo.class);
        activity.updateOrderInfo();
    }

    @Override
    void onFailed(String msg) {
        activity.hideProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
