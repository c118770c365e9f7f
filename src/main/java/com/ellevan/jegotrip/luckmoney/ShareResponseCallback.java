/*
 * Logs the share-notification answer: the error's localized message on failure, the raw body on
 * success. The dialog passed to the constructor is not kept.
 */
package com.ellevan.jegotrip.luckmoney;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 红包分享的通知结果: 只记日志
 */
class ShareResponseCallback extends StringCallback {
    ShareResponseCallback(ShareDialogWechat dialog) {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("wechatShare onError=" + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("wechatShare response=" + response);
    }
}
