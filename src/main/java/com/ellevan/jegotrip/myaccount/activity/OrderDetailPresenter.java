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

/**
 * Forwards each request to the logic layer with its own callback class, which receives this
 * presenter.
 */
public class OrderDetailPresenter implements OrderDetailContract.OrderDetailController, UmengPushDialog.UpdateCheckListener {

    OrderDetailContract.OrderDetailView view;
    Context context;

    /**
     * Registers itself with the view during construction.
     */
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

    /**
     * Confirming the dialog leads to login, while cancelling it logs the user out.
     */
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
    public void loadOrderDetail(Context context, String token, String orderId) {
        CmiLogic.cancelOrder(context, token, orderId, new OrderDetailCallback(this, context));
    }

    @Override
    public void loadShopOrder(Context context, String token, String orderId) {
        // The shop order and activity info use separate requests and callbacks, so their results
        // arrive independently.
        AccoutLogic.getOrderDetail(context, token, orderId, new ShopOrderDetailCallback(this, context));
    }

    @Override
    public void loadActivityInfo(Context context, String token, String orderId) {
        AccoutLogic.getOrderDetail(context, token, orderId, new OrderActivityCallback(this, context));
    }

    @Override
    public void applyRefund(Context context, String token, String orderId, String memo) {
        AccoutLogic.sendOrderEmail(context, token, orderId, memo, new RefundEmailCallback(this));
    }

}
