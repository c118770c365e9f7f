/*
 * Reply handler for the shareLuckMoney request that BottomTabsActivity makes. It writes errors and
 * the raw response to the log and changes nothing on the activity.
 */
package com.ellevan.jegotrip.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer to AccoutLogic.shareLuckMoney at start (logged-in user): only logged.
 */
class LocalAccountCallback extends StringCallback {
    private final BottomTabsActivity activity;

    LocalAccountCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("shareLuckMoney onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("shareLuckMoney response = " + response);
    }
}
