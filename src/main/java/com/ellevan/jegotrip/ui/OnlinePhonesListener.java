package com.ellevan.jegotrip.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The yellow page's phone numbers of a merchant: code "0" hands the online and classified
 * numbers to the screen, "429" offers to log in again, anything else is a failure.
 */
class OnlinePhonesListener extends StringCallback {

    private final YellowPageControl control;

    OnlinePhonesListener(YellowPageControl control) {
        this.control = control;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        control.mYellowPageCallBack.getOnlinePhonesFail();
    }

    @Override
    public void onResponse(String response, int id) {
        control.mYellowPageResponse.parseOnlinePhonesResponse(response);
        String code = control.mYellowPageResponse.getOnlinePhonesCode();
        if ("0".equals(code)) {
            control.mYellowPageCallBack.getOnlinePhonesSuccess(control.mYellowPageResponse.getOnlinePhoneseList(),
                    control.mYellowPageResponse.getClassifyPhonesList());
        } else if ("429".equals(code)) {
            MerchantListener.reLogin(control);
        } else {
            control.mYellowPageCallBack.getOnlinePhonesFail();
        }
    }
}
