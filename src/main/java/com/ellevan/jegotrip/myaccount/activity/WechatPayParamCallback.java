package com.ellevan.jegotrip.myaccount.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * WeChat's prepay fields for the order (api/pay/v1/getPayParam, type 2): sent to WeChat as a
 * PayReq; WeChat's verdict arrives at WXPayEntryActivity, which posts OrderSuccessEntity. If
 * WeChat does not take the request, the user is told.
 */
class WechatPayParamCallback extends OrderAnswer {
    private final PayActivity activity;

    WechatPayParamCallback(PayActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        activity.dismissProgress();
        PayReq req = PayAnswers.wechatRequest(json);
        if (req == null || activity.wxApi == null || !activity.wxApi.sendReq(req)) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    void onFailed(String msg) {
        activity.dismissProgress();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
