/*
 * Forwards order-detail requests to CmiLogic and AccoutLogic, each with a callback object built
 * around this presenter, and the constructor registers it with the view. loadShopOrder and
 * loadActivityInfo call the same AccoutLogic.getOrderDetail and differ only in the callback that
 * handles the reply. It also answers the login prompt dialog: confirm opens the login screen, and
 * cancel logs the user out.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.OrderActivityResp;
import com.ellevan.jegotrip.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPresenter implements OrderDetailContract.OrderDetailController, UmengPushDialog.UpdateCheckListener {

    OrderDetailContract.OrderDetailView view;
    Context context;

    public OrderDetailPresenter(OrderDetailContract.OrderDetailView view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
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

    List<OrderActivityResp> activities = new ArrayList<>();

    @Override
    public void cancelShopOrder(Context context, String url, String orderNum) {
        // The cancellation callback receives the caller's context, not the one stored at
        // construction.
        CmiLogic.cancelOrder(context, url, orderNum, new OrderDetailCallback(this, context));
    }

    @Override
    public void loadShopOrder(Context context, String url, String orderNum) {
        AccoutLogic.getOrderDetail(context, url, orderNum, new ShopOrderDetailCallback(this, context));
    }

    @Override
    public void loadActivityInfo(Context context, String url, String orderNum) {
        AccoutLogic.getOrderDetail(context, url, orderNum, new OrderActivityCallback(this, context));
    }

    @Override
    public void sendBillEmail(Context context, String url, String orderNum, String email) {
        // Only this callback is built without a context.
        AccoutLogic.sendOrderEmail(context, url, orderNum, email, new RefundEmailCallback(this));
    }

}
