/*
 * Sends an unsubscribe request as order feedback through AccoutLogic, with
 * OrderUnsubscribeCallback holding this presenter for the reply, and registers itself with the
 * view on construction. It also answers the login prompt: confirm opens login, and cancel logs the
 * user out.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;

public class OrderUnsubsrcPresenter implements OrderUnsubsrcContract.OrderUnsubsrcController, UmengPushDialog.UpdateCheckListener {
    OrderUnsubsrcContract.OrderUnsubsrcView view;
    Context context;

    public OrderUnsubsrcPresenter(OrderUnsubsrcContract.OrderUnsubsrcView view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void unsubscribe(Context context, String token, String orderNum, int type, String reason) {
        // The token, order number, type and reason are passed through unchanged.
        AccoutLogic.submitOrderFeedback(context, token, orderNum, type, reason, new OrderUnsubscribeCallback(this));
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(context);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(context);
    }
}
