/*
 * Maps the reply of the coin-detail request onto the control's callback: the control's response
 * holder parses the text, and the parsed info's code chooses loaded, a re-login dialog with the
 * control as its listener, or failure.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.myaccount.bean.WuYouCronInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer of getUserTripCoins: code "0" hands the parsed balance and records to the screen, 429
 * (session taken over) offers to log in again, anything else reports a failure.
 */
class WuYouCornRespCallback extends StringCallback {
    private final WuYouCornDetailControl control;

    WuYouCornRespCallback(WuYouCornDetailControl control) {
        this.control = control;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        control.callBack.onWuYouCornDetailFailed();
    }

    @Override
    public void onResponse(String response, int id) {
        control.response.parseWuYouCornResponse(response);
        WuYouCronInfo info = control.response.getWuYouCronInfo();
        // A null info and any code other than "0" or "429" both end in onWuYouCornDetailFailed.
        if (info != null && "0".equals(info.getCode())) {
            control.callBack.onWuYouCornDetailLoaded(info);
        } else if (info != null && "429".equals(info.getCode())) {
            // The caller gets its failure callback first; the dialog then only offers the choice
            // of logging in again.
            control.callBack.onWuYouCornDetailFailed();
            new UmengPushDialog(control.context, control, control.context.getString(R.string.outline_worn),
                    control.context.getString(R.string.force_off), control.context.getString(R.string.relogin),
                    control.context.getString(R.string.i_see)).show();
        } else {
            control.callBack.onWuYouCornDetailFailed();
        }
    }
}
