/*
 * Sends show-number state changes through CallLogic.setJegoMStatus, passing a JegoMStatusCallback
 * built from this control and the requested state. The control also answers UmengPushDialog
 * choices: confirm closes the dialog and opens login, and cancel closes it and logs the user out.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.JegoMStateReq;
import com.ellevan.jegotrip.entity.JegoMStateResp;
import com.ellevan.jegotrip2.call.logic.CallLogic;

public class CallOutShowNumSettingControl implements UmengPushDialog.UpdateCheckListener{
    Context mContext;
    String logTag = "CallOutShowNumSettingControl";
    JegoMStateResp mJegoMStateResp = new JegoMStateResp();
    CallOutShowNumSettingCallBack mCallOutShowNumSettingCallBack;
    /**
     * callBack is the screen that implements getSuccessSetting and getFailSetting; mContext is
     * used for the request, login and logout.
     */
    public CallOutShowNumSettingControl(CallOutShowNumSettingCallBack callBack, Context mContext){
        mCallOutShowNumSettingCallBack =  callBack;
        this.mContext = mContext;
    }
    public void setJegoMStatus(final JegoMStateReq mJegoMStateReq, final String mState, String area,String mCountryCode){
        CallLogic.setJegoMStatus(mContext,mJegoMStateReq,mState,area,mCountryCode,new JegoMStatusCallback(this, mState));
    }

    @Override
    public void sureOrder(Dialog mDialog) {
        mDialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog mDialog) {
        mDialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }
}
