/*
 * Pairs the coupon-list presenter with its view. The presenter offers two list queries and an
 * exchange request, and the view receives their outcomes; AllFragment replaces its list on the
 * down query and appends on the up query.
 */
package com.ellevan.jegotrip.fragment;

import android.content.Context;

import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

public class AllFragmentContract {
    interface Presenter extends BasePresenter{
        /***
         * 刷新优惠券信息
         */
        void queryDownCouponList(Context context,String token,String url,String flag);

        /***
         * 加载更多优惠券信息
         */
        void queryUpCouponList(Context context,String token,String url,String flag);

        /***
         * 兑换优惠券信息
         */
        void toExchangeCoupon(Context context, String token, String id, String identifier, String url);

    }
    /**
     * AllFragment implements this view, and refreshFinish ends the pull spinner.
     */
    interface View extends BaseView<Presenter>{
        void showError(String msg);
        void showLoading();
        void dismissLoading();
        void getEmptyList();
        void getDownListSuccessful(List<CouponEntity> mList);
        void getUpListSuccessful(List<CouponEntity> mList);
        void exChangeSuccessful();
        void exChangeFail(String msg);
        void refreshFinish();
    }
}
