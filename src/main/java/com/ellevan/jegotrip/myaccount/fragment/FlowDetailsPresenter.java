/*
 * Fetches the flow details for one month. The request is built once from the constructor's month,
 * and requestFlowDetails sends it through AccoutLogic with a FlowDetailsCallback wrapping this
 * presenter. The dialog listener methods either log out or open login.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsInfo;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsReq;
import com.ellevan.jegotrip.myaccount.model.FlowDetailsResp;
import com.ellevan.jegotrip.ui.UIHelper;

/** 
 * 流量信息页面的控制层 
*/
public class FlowDetailsPresenter implements UmengPushDialog.UpdateCheckListener {

    FlowDetailCallBack callBack;
    FlowDetailsInfo flowDetailsInfo;

    FlowDetailsResp flowDetailsResp = new FlowDetailsResp();
    Context context;
    private FlowDetailsReq request;
    private String month;

    public FlowDetailsPresenter(Context context,String month,FlowDetailCallBack callBack) {
        this.month = month;
        this.context = context;
        this.callBack = callBack;
        request = new FlowDetailsReq(month);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(context);
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(context);
    }

    public void requestFlowDetails(){
        AccoutLogic.getDayRoaming(context,request,new FlowDetailsCallback(this));
    }

    /**
     * setMonth must change the stored request as well as the field, because requestFlowDetails
     * sends the request; after setMonth with a second month, the next call asks for that month.
     */
    public void setMonth(String month) {
        this.month = month;
        request.setMonth(month);
    }
}
