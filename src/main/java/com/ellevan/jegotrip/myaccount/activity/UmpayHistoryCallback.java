package com.ellevan.jegotrip.myaccount.activity;

import org.json.JSONObject;

/**
 * The user's saved bank cards (api/service/pay/v1/umpayHistory): listed before the fixed ways to
 * pay. A failure keeps the list as it is.
 */
class UmpayHistoryCallback extends OrderAnswer {
    private final PayActivity activity;

    UmpayHistoryCallback(PayActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        if (activity.isFinishing()) {
            return;
        }
        activity.payHistoryList = PayAnswers.savedCards(json);
        activity.initData();
    }

    @Override
    void onFailed(String msg) {
    }
}
