/*
 * Handles the server's answer to returning the lent free account, clearing the sip user name that
 * FreeAccountCallback stored in QueryPhoneDialUtils.
 */
package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The return of the free account: once the server took it back, no account is held.
 */
class RecoveryAccountCallback extends StringCallback {

    private final QueryPhoneDialUtils utils;

    RecoveryAccountCallback(QueryPhoneDialUtils utils) {
        this.utils = utils;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info(QueryPhoneDialUtils.TAG + " recoveryFreeAccount onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info(QueryPhoneDialUtils.TAG + " recoveryFreeAccount " + response);
        try {
            // Only code "0" clears recoveryNum; a failed request, another code or an unparseable
            // body leaves the name held as before.
            if ("0".equals(new JSONObject(response).optString("code"))) {
                utils.recoveryNum = "";
            }
        } catch (Exception e) {
            UIHelper.info(QueryPhoneDialUtils.TAG + " recoveryFreeAccount bad response " + e);
        }
    }
}
