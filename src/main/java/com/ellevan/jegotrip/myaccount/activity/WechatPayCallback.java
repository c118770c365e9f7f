/*
 * Bridges a prepay-parameter request started from PayTripOrderActivity to the WeChat SDK. On
 * success the JSON becomes a PayReq sent through the activity's wxApi; on failure the server's
 * message is shown as a toast. Both paths close the activity's progress dialog first.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * WeChat's prepay fields for the trip order (api/pay/v1/getPayParam): sent to WeChat as a PayReq;
 * WeChat's verdict arrives at WXPayEntryActivity, which posts OrderSuccessEntity.
 */
class WechatPayCallback extends OrderAnswer {
    private final PayTripOrderActivity activity;

    WechatPayCallback(PayTripOrderActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        dismiss();
        PayReq req = PayAnswers.wechatRequest(json);
        // One toast covers three cases: fields PayAnswers could not turn into a request, no WeChat
        // API on the activity, or sendReq returning false.
        if (req == null || activity.wxApi == null || !activity.wxApi.sendReq(req)) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    void onFailed(String msg) {
        dismiss();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismiss() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
