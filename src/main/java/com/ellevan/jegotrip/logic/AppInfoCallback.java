/*
 * Logs the app-info answer of CmiLogic.fetchAppInfo. onError logs the failure and onResponse logs
 * the raw body; nothing is parsed or passed on.
 */
package com.ellevan.jegotrip.logic;

import android.content.Context;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 应用信息查询的应答 (CmiLogic.fetchAppInfo): the answer is only logged.
 */
public class AppInfoCallback extends StringCallback {

    private final Context context;

    /**
     * The context is kept as given, and neither callback method reads it.
     */
    public AppInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("fetchAppInfo onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("fetchAppInfo response=" + response);
    }
}
