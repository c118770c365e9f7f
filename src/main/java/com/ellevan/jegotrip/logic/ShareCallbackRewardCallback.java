package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 分享回调奖励的应答 (CmiLogic.shareCallbackReward): the server keeps the record; the answer is only logged.
 */
public class ShareCallbackRewardCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("shareCallbackReward onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("shareCallbackReward response=" + response);
    }
}
