/*
 * Declares a shop-order detail screen and its presenter: details load from a token and order
 * number, or from those posted to a given URL, and the screen shows a tip, the detail, or a
 * message with a URL.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.myaccount.model.OtherShopOrderDetail;

public class OtherOrderDetailContract {
     public interface Presenter extends BasePresenter {
        void loadDetail(Context context, String token, String orderNo);
        /**
         * Posts the token and the order number to url.
         */
        void loadDetailByOrder(Context context, String token, String orderNo, String url);
    }
     public interface View extends BaseView<Presenter>{
        void showTip(String msg);
        void showDetail(OtherShopOrderDetail detail);
        void showResult(String msg, String url);
    }
}
