/*
 * Pairs the unsubscribe screen with its controller: the controller submits a token, order number,
 * type code and reason, and the screen shows loading, success or an error.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class OrderUnsubsrcContract {

    interface OrderUnsubsrcView extends BaseView<OrderUnsubsrcController> {
        void showUnsubscribed();

        void showError(String msg);

        void showLoading();

        void dismissLoading();
    }

    interface OrderUnsubsrcController extends BasePresenter {

        void unsubscribe(Context context, String token, String orderNum, int type, String reason);
    }
}
