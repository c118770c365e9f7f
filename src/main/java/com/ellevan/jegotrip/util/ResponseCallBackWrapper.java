package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Hands a response on to a ResponseCallBack as JSON; a failed request or a body that is not a
 * JSON object reaches it as null.
 */
class ResponseCallBackWrapper extends StringCallback {

    private final ResponseCallBack responseCallBack;

    ResponseCallBackWrapper(ResponseCallBack responseCallBack) {
        this.responseCallBack = responseCallBack;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("OKHttpsUtils onError e=" + e);
        if (responseCallBack != null) {
            responseCallBack.onResponse(null);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
        } catch (Exception e) {
            UIHelper.info("OKHttpsUtils bad response " + e);
        }
        if (responseCallBack != null) {
            responseCallBack.onResponse(object);
        }
    }
}
