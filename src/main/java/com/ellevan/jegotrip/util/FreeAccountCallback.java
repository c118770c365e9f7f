/*
 * Handles the server's answer to the free-account request. A successful answer stores the lent sip
 * user name in the shared QueryPhoneDialUtils, and RecoveryAccountCallback clears it once the
 * account is returned.
 */
package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The free account lent for one call: its sip user name (body.sipUserName) is kept for the
 * return of the account.
 */
class FreeAccountCallback extends StringCallback {

    private final QueryPhoneDialUtils utils;

    FreeAccountCallback(QueryPhoneDialUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info(QueryPhoneDialUtils.TAG + " requestFreeAccount onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info(QueryPhoneDialUtils.TAG + " requestFreeAccount " + response);
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            // Both a code of "0" and a body object are needed; otherwise recoveryNum keeps its
            // earlier value, and a missing sipUserName stores an empty string.
            if ("0".equals(object.optString("code")) && body != null) {
                utils.recoveryNum = body.optString("sipUserName");
            }
        } catch (Exception e) {
            UIHelper.info(QueryPhoneDialUtils.TAG + " requestFreeAccount bad response " + e);
        }
    }
}
