package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.myaccount.model.OrderActivityResp;
import com.ellevan.jegotrip.myaccount.model.OrderDetailResp;

import java.util.List;

/**
 * Order detail screen and its controller. Every controller call takes a request URL, which
 * carries the user token, and an order number.
 */
public class OrderDetailContract {
    static interface OrderDetailView extends BaseView<OrderDetailController> {
        void showTip(String msg);

        void showDetail(OrderDetailResp detail);

        void showActivities(List<OrderActivityResp> detail);

        void showError(String msg);

        void showLoading();

        void showNotice(String str);

        void dismissLoading();
    }

    static interface OrderDetailController extends BasePresenter {
        void cancelShopOrder(Context context, String url, String orderNum);

        void loadShopOrder(Context context, String url, String orderNum);

        void loadActivityInfo(Context context, String url, String orderNum);

        /**
         * The presenter asks for the order's bill to be sent to email.
         */
        void sendBillEmail(Context context, String url, String orderNum, String email);
    }
}
