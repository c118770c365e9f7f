/*
 * Both outcomes only go to UIHelper.info: nothing is shown to the user or retried, and the
 * response body is not parsed.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 分享的上报 (shareCallback) 只记录结果.
 */
class ShareCallbackListener extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("shareCallback onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("shareCallback response=" + response);
    }
}
