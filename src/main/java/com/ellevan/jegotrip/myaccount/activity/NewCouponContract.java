package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

/**
 * Pairs the coupon list screen with its controller. The view receives the controller through
 * setPresenter.
 */
public class NewCouponContract {

    interface CouponView extends BaseView<CouponController> {

        /**
         * appendCoupons adds a further page to the shown list. showCoupons replaces the whole
         * list.
         */
        void appendCoupons(List<CouponEntity> coupons);

        void showCoupons(List<CouponEntity> coupons);

        void showMessage(String msg);

        void showEmptyView();

        void showNoMore();

        void showError(String msg);

        void showLoading();

        void finishRefresh();

        void dismissLoading();
    }


    interface CouponController extends BasePresenter {

        /**
         * 加载更多
         */
        void loadMoreCoupons(Context context, String couponType, String couponState);

        /**
         * 刷新重新加载
         */
        void reloadCoupons(Context context, String couponType, String couponState);

        /**
         * 兑换
         */
        void exchangeCoupon(Context context, String token, String couponId, String couponType, String couponState);
    }
}
