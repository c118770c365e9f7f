/*
 * Logs the outcome of an agreement record request through UIHelper.info, on error and on response
 * alike; nothing else changes.
 */
package com.ellevan.jegotrip.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer to AccoutLogic.recordAgreementAgree: only logged.
 */
class AgreementRecordCallback extends StringCallback {
    private final BottomTabsActivity activity;

    AgreementRecordCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Failures are neither retried nor shown to the user.
        UIHelper.info("recordAgreementAgree onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("recordAgreementAgree response = " + response);
    }
}
