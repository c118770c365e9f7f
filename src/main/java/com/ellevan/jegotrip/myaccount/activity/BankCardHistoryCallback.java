package com.ellevan.jegotrip.myaccount.activity;

import org.json.JSONObject;

/**
 * The user's saved bank cards (api/service/pay/v1/umpayHistory) for PayTripOrderActivity: listed
 * before the fixed ways to pay.
 */
class BankCardHistoryCallback extends OrderAnswer {
    private final PayTripOrderActivity activity;

    BankCardHistoryCallback(PayTripOrderActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        if (activity.isFinishing()) {
            return;
        }
        activity.historyCards = PayAnswers.savedCards(json);
        activity.initData();
    }

    @Override
    void onFailed(String msg) {
    }
}
