package com.ellevan.jegotrip.myaccount.fragment;

import android.content.Context;

import com.ellevan.jegotrip.entity.ShareInforBean;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.myaccount.model.OrderSubResp;

/** 
 * 新的Presenter-View接口 
*/
public class NewAccountContract {

    /**
     * Implemented by the view side. Results, errors and loading state come back through these
     * calls.
     */
    public  interface View extends  BaseView<NewAccountContract.Presenter>{

        void showShareInfo(ShareInforBean shareInfo);
        void showOrderResult(OrderSubResp orderSubResp);

        void showToast(String message);

        void showError(String error);


        void dismissLoading();


        void showLoading();
    }

    /**
     * Each query starts a request whose result arrives later through the View.
     */
    public interface Presenter extends BasePresenter {
        void queryAccountInfo();
        void queryShareInfo(Context context, String url);
        void queryCoupons(Context context, String url, String token);
    }

    /**
     * The older Me tab (NewAccountFragment): shows the assets answer as it comes and keeps the
     * invite share; it gets its controller as a plain Object.
     */
    public interface AccountView extends BaseView<Object> {
        void showMessage(String message);

        void showLoading();

        void hideLoading();

        void updateOrderInfo(OrderSubResp orderSubResp);

        void saveShareInfo(ShareInforBean shareInfo);
    }

    /** Controller of {@link AccountView}: the URLs come from the view. */
    public interface AccountPresenter extends BasePresenter {
        /** The user's assets (getUserAssets): coupon and trip-coin counts. */
        void queryInformation(Context context, String url, String token);

        /** The invite share (getWechatInvite). */
        void queryInviteInfo(Context context, String url);
    }
}
