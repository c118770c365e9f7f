/*
 * Passes the free-login numbers answer unchanged to FreeLoginNumBean.parseWhiteList with the
 * activity as context; a failed request is only logged.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip2.call.model.FreeLoginNumBean;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer to CallLogic.queryFreeLoginList: keeps the numbers that may call without logging in.
 */
class FreeLoginListCallback extends StringCallback {
    private final BottomTabsActivity activity;

    FreeLoginListCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryFreeLoginList onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        // The raw string is handed over without any code check here.
        FreeLoginNumBean.parseWhiteList(activity, response);
    }
}
