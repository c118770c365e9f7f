/*
 * Loads WuYou corn details from a start position. Each requestWuYouCornDetail call stores the new
 * start in the one request object and posts it with a WuYouCornRespCallback around this control.
 * The dialog listener methods either log out or open login.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.WuYouCornReq;
import com.ellevan.jegotrip.myaccount.model.WuYouCornResp;
import com.ellevan.jegotrip.ui.UIHelper;

public class WuYouCornDetailControl implements UmengPushDialog.UpdateCheckListener {

    Context context;
    private WuYouCornReq request;
    WuYouCornResp response;
    WuYouCornDetailCallBack callBack;

    public WuYouCornDetailControl(Context context, int start, WuYouCornDetailCallBack wuYouCornDetailCallBack) {
        this.context = context;
        request = new WuYouCornReq(start);
        response = new WuYouCornResp();
        callBack = wuYouCornDetailCallBack;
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

    public void requestWuYouCornDetail(int start){
        // The start given here replaces the one from the constructor, so the constructor value
        // matters only until the first request.
        request.setStart(start);
        AccoutLogic.postWuYouCorn(request,new WuYouCornRespCallback(this));
    }
}
