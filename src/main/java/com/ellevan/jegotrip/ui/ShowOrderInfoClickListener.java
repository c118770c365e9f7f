/*
 * Opens NewOrderDetailActivity for PaySuccessActivity's order when a user is logged in, and
 * otherwise starts log-in through UIHelper.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;

/**
 * PaySuccessActivity: "查看订单详情" opens the paid order's detail; a guest is sent to log in.
 */
final class ShowOrderInfoClickListener implements View.OnClickListener {
    private final PaySuccessActivity activity;

    ShowOrderInfoClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the login flag and a current user object must be present; if either is missing, the
        // user is sent to log in.
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent(activity, NewOrderDetailActivity.class);
            // Without order info, or with an empty order number, the detail screen still opens but
            // gets no number_code extra.
            if (activity.mOrderInfo != null && !TextUtils.isEmpty(activity.mOrderInfo.getOrder_num())) {
                intent.putExtra("number_code", activity.mOrderInfo.getOrder_num());
            }
            activity.startActivity(intent);
        } else {
            UIHelper.login(activity);
        }
    }
}
