package com.ellevan.jegotrip.myaccount.activity;

import org.json.JSONObject;

/**
 * Pay channels (api/pay/v1/getPayChannel): their texts restyle the fixed ways to pay. The list is
 * shown whatever the answer, then the saved cards are asked for.
 */
class ConfigLoadCallback extends OrderAnswer {
    private final PayActivity activity;

    ConfigLoadCallback(PayActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        activity.bankCardList.clear();
        activity.bankCardList.addAll(PayAnswers.cards(json));
        show();
    }

    @Override
    void onFailed(String msg) {
        show();
    }

    private void show() {
        if (activity.isFinishing()) {
            return;
        }
        activity.initData();
        activity.queryUmpayHistory();
    }
}
