package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 本机公网IP查询的应答 (CmiLogic.queryMyIp): the server keeps the record; the answer is only logged.
 */
public class MyIpCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryMyIp onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("queryMyIp response=" + response);
    }
}
