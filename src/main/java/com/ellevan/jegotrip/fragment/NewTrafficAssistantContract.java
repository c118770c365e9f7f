/*
 * Declares the presenter and view roles for the traffic assistant screen. Presenter requests take
 * a Context and mostly a phone number, return nothing, and report back through View callbacks.
 * Those callbacks carry flow lists, card usage, international status, verification codes and
 * banners, plus loading, refresh and error signals. The View is typed on this Presenter through
 * BaseView, which links the two roles.
 */
package com.ellevan.jegotrip.fragment;

import android.content.Context;

import com.ellevan.jegotrip.entity.BannerResp;
import com.ellevan.jegotrip.entity.DayFlow;
import com.ellevan.jegotrip.entity.MainProduct;
import com.ellevan.jegotrip.entity.NewMainProduct;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

public class NewTrafficAssistantContract {

    /**
     * Package-private, like View below, so only classes in this package can implement or reference
     * these roles.
     */
    interface Presenter extends BasePresenter {
        void queryFlow(Context context, String number);

        void queryUsedFlow(Context context, String number, int type, String date);

        void queryFlowCardUse(Context context, String number);

        void queryGooleMapInformation(Context context, String mobileNumber);

        void queryInternationalStatus(Context context, String mobileNumber);

        void getCountryCode(Context context);

        void queryBannerImage(Context context, String mobileNumber);

        /**
         * 请求新接口
         */
        void queryFlowNew(Context context,String number );
    }

    interface View extends BaseView<Presenter> {

        void getFlowListSuccessfulNew(List<NewMainProduct> flowList);

        void getFlowListListfailedNew(String msg);

        void getFlowListSuccessful(List<MainProduct> flowList);

        void getUserFlowCardListSuccessful(List<DayFlow> value);

        void getInternationalStatusSuccessful(OpenStatusEntity openStatus);

        void getInternationStatusFail(String str);

        void getGoogleMapInformationSuccessful();

        void getCodeSuccessful(String verifycode);

        void getCodeFail();

        void getBannerListSuccessful(List<BannerResp> bannerList, int type);

        void stopRefresh();

        void showLoading();

        void dismissLoading();

        void showError(String msg);

        void getUserdFlowSuccessful(String valueUnUse, int allFlow);


    }

}
