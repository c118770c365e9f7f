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

    /**
     * The valid-coupon screen (NewCouponActivity): it builds the getUserCouponList and
     * redeemCoupon URLs itself and receives its controller as a plain Object.
     */
    interface View extends BaseView<Object> {

        void onLoadFailed(String errorMessage);

        void showLoading();

        void hideLoading();

        void finishRefresh();

        void showEmpty();

        /** Replaces the shown list with the first page. */
        void showCoupons(List<CouponEntity> coupons);

        /** Adds a further page. */
        void appendCoupons(List<CouponEntity> coupons);

        void onRedeemSuccess();

        void onRedeemFailed(String errorMessage);
    }

    /** Controller of {@link View}: list pages from a coupon-list URL and redeem a coupon. */
    interface Presenter extends BasePresenter {

        void loadCoupons(Context context, String isValid, String url);

        void loadMoreCoupons(Context context, String isValid, String url);

        void redeemCoupon(Context context, String token, String couponId, String couponIdentifier, String url);
    }
}
