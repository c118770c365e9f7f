/*
 * Receives the answer to the merchant-type list request and routes it to the yellow page control's
 * callback. Parsing fills the shared response object first, and the code and list are then read
 * from it, so the parse must come before both getters. A network error and any unknown code end in
 * the same failure callback.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The yellow page's merchant types: code "0" hands the list to the screen, "429" offers to log
 * in again, anything else is a failure.
 */
class MerchantListener extends StringCallback {

    private final YellowPageControl control;

    MerchantListener(YellowPageControl control) {
        this.control = control;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        control.mYellowPageCallBack.getMerchantTypeListFail();
    }

    @Override
    public void onResponse(String response, int id) {
        control.mYellowPageResponse.parseMerchantTypeResponse(response);
        String code = control.mYellowPageResponse.getMerchantTypeCode();
        if ("0".equals(code)) {
            control.mYellowPageCallBack.getMerchantTypeListSuccess(control.mYellowPageResponse.getMerchantTypeList());
        } else if ("429".equals(code)) {
            reLogin(control);
        } else {
            control.mYellowPageCallBack.getMerchantTypeListFail();
        }
    }

    /**
     * Also used by the search and online-phone listeners. It shows a dialog built from four string
     * resources and passes it the control along with the context.
     */
    static void reLogin(YellowPageControl control) {
        new UmengPushDialog(control.mContext, control, control.mContext.getString(R.string.outline_worn),
                control.mContext.getString(R.string.force_off), control.mContext.getString(R.string.relogin),
                control.mContext.getString(R.string.i_see)).show();
    }
}
