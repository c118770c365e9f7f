package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The show-number save: code "0" keeps the number shown (with the state asked for) and tells the
 * screen; "429" (session expired) offers to log in again; anything else is a failure.
 */
class JegoMStatusCallback extends StringCallback {

    private final CallOutShowNumSettingControl control;
    private final String state;

    JegoMStatusCallback(CallOutShowNumSettingControl control, String state) {
        this.control = control;
        this.state = state;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        control.mCallOutShowNumSettingCallBack.getFailSetting();
    }

    @Override
    public void onResponse(String response, int id) {
        control.mJegoMStateResp.parseJegoMStatus(control.mContext, response, state);
        String code = control.mJegoMStateResp.getCode();
        if ("0".equals(code)) {
            control.mCallOutShowNumSettingCallBack.getSuccessSetting();
        } else if ("429".equals(code)) {
            new UmengPushDialog(control.mContext, control, control.mContext.getString(R.string.outline_worn),
                    control.mContext.getString(R.string.force_off), control.mContext.getString(R.string.relogin),
                    control.mContext.getString(R.string.i_see)).show();
        } else {
            control.mCallOutShowNumSettingCallBack.getFailSetting();
        }
    }
}
