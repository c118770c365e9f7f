package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 启动信息查询的应答 (CmiLogic.fetchStartupInfo): the server keeps the record; the answer is only logged.
 */
public class StartupInfoCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("fetchStartupInfo onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("fetchStartupInfo response=" + response);
    }
}
