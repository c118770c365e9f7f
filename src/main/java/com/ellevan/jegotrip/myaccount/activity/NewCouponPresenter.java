/*
 * Turns coupon-screen requests into CmiLogic calls and hands the results back through callback
 * objects that receive this presenter; the constructor registers it with the view via
 * setPresenter. reloadCoupons resets pageIndex to 0 before fetching, while loadMoreCoupons fetches
 * with whatever pageIndex holds, and both need a logged-in user. It also answers two dialogs: the
 * login prompt, which logs in or logs out, and the exchange-phone prompt, whose confirm asks the
 * bottom tabs to switch to the phone tab.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.ExchangePhoneDialog;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class NewCouponPresenter implements NewCouponContract.CouponController, UmengPushDialog.UpdateCheckListener, ExchangePhoneDialog.ExchangeListener {
    NewCouponContract.CouponView view;
    Context context;

    public NewCouponPresenter(NewCouponContract.CouponView view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    /**
     * Page sent with every fetch; 0 is the first page, and reloadCoupons resets to it.
     */
    int pageIndex = 0;
    List<CouponEntity> coupons = new ArrayList<>();

    @Override
    public void exchangeCoupon(Context context, String token, String couponId, String couponType, String couponState) {
        // couponType carries the coupon identifier the redeem request names.
        String url = GlobalVariable.HTTP.baseUrl + "api/service/user/v1/redeemCoupon";
        // couponType and couponState also go to the callback, along with this presenter.
        CmiLogic.exchangeCoupon(context, token, couponId, couponType, url, new CouponExchangeCallback(this, couponType, couponState));
    }

    @Override
    public void reloadCoupons(Context context, String couponType, String couponState) {
        // With no current user nothing is fetched, and no callback reaches the view.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            pageIndex = 0;
            CmiLogic.fetchCoupons(context, SysApplication.getInstance().getCurrentUser().getToken(), couponState, pageIndex, listUrl(couponState), couponType, new CouponReloadCallback(this));
        }
    }

    @Override
    public void loadMoreCoupons(Context context, String couponType, String couponState) {
        if (SysApplication.getInstance().getCurrentUser() != null) {
            CmiLogic.fetchCoupons(context, SysApplication.getInstance().getCurrentUser().getToken(), couponState, pageIndex, listUrl(couponState), couponType, new CouponLoadMoreCallback(this));
        }
    }

    /**
     * couponState "1" lists usable coupons, anything else the expired or used ones.
     */
    static String listUrl(String couponState) {
        // "1".equals is null-safe: "1" picks GET_COUPONS_URL, while "2" or null picks
        // invalidCouponsUrl.
        return "1".equals(couponState) ? JegoTripApi.GET_COUPONS_URL : JegoTripApi.invalidCouponsUrl;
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
        // Declining the login prompt logs the user out, using the context stored at construction.
        SysApplication.getInstance().logOut(context);
    }

    @Override
    public void goToFali(ExchangePhoneDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void goToSure(ExchangePhoneDialog dialog) {
        dialog.dismiss();
        //发广播切换到底部的电话标签页
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source", NewInvalidCouponActivity.class.getName());
        intent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
        // The explicit component limits delivery to TabSelectReceiver in the app package; the
        // extras name this source screen and the phone tab index.
        intent.setComponent(new ComponentName("com.ellevan.jegotrip", "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
        context.sendBroadcast(intent);
    }
}
