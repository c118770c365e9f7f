/*
 * Passes the forbidden-number answer unchanged to ForbidDialInfo.parseForbidDial, with the
 * activity as context, which handles the parsing; a failed request is only logged.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip2.call.model.ForbidDialInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer to CallLogic.queryForbidDialList: keeps the numbers that may not be dialled.
 */
class ForbidDialListCallback extends StringCallback {
    private final BottomTabsActivity activity;

    ForbidDialListCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryForbidDialList onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        // The raw string is handed over; no code check happens here.
        ForbidDialInfo.parseForbidDial(activity, response);
    }
}
