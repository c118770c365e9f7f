package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.myaccount.model.OrderActivityResp;
import com.ellevan.jegotrip.myaccount.model.OrderDetailResp;

import java.util.List;

/**
 * Order detail screen and its controller. Every controller call takes the user token and an order
 * id.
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
        void loadOrderDetail(Context context, String token, String orderId);

        void loadShopOrder(Context context, String token, String orderId);

        void loadActivityInfo(Context context, String token, String orderId);

        /**
         * The presenter passes content on as the memo of the refund email request.
         */
        void applyRefund(Context context, String token, String orderId, String content);
    }
}
