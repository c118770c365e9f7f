package com.ellevan.jegotrip.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The yellow page search: code "0" hands the merchants found to the screen, "429" offers to log
 * in again, anything else is a failure.
 */
class MerchantSearchListener extends StringCallback {

    private final YellowPageControl control;

    MerchantSearchListener(YellowPageControl control) {
        this.control = control;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        control.mYellowPageSearchCallBack.getMerchantSearchFail();
    }

    @Override
    public void onResponse(String response, int id) {
        control.mYellowPageResponse.parseMerchantSearchResponse(response);
        String code = control.mYellowPageResponse.getMerchantSearchCode();
        if ("0".equals(code)) {
            control.mYellowPageSearchCallBack.getMerchantSearchSuccess(control.mYellowPageResponse.getMerchantSearchList());
        } else if ("429".equals(code)) {
            MerchantListener.reLogin(control);
        } else {
            control.mYellowPageSearchCallBack.getMerchantSearchFail();
        }
    }
}
