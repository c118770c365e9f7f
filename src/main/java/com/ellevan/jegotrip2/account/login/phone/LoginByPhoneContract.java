package com.ellevan.jegotrip2.account.login.phone;

import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public interface LoginByPhoneContract {

    interface View extends BaseView<Presenter> {
        /**
         * Show toast for login in progress.
         */
        void showLoginProgress();

        /**
         * Hide toast for login in progress.
         */
        void dismissLoginProgress();

        /**
         * Show message.
         */
        void showToast(String message);

        /**
         * Show message.
         */
        void showToast(int messId);

        /**
         * Whether the network is connected.
         */
        boolean isNetConnected();

        /**
         * Go to account tab.
         */
        void gotoAccountTab();

        /**
         * Go to email login.
         */
        void gotoLoginByEmail();

        /**
         * Go to phone register.
         */
        void gotoLoginRegisterByPhone(String invitationCode);

        /**
         * Go to Invitation.
         */
        void gotoInvitation();

        /**
         * Set text phone.
         */
        void setTexPhone(String phone);

        /**
         * finish current UI.
         */
        void finishUI();

        /**
         * Hide keyboard for phone.
         */
        void hideKeyboardForPhone();

        String getAppVersionName(Context context);

        String getPhoneDeviceId();

        Context getContext(boolean isAppNeeded);

    }

    interface Presenter extends BasePresenter {
        void onLoginClick(String phone, String password, String international_code);
        void onGotoRegisterClick();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void registerRecvFinish(Context context);
        void unregisterRecvFinish(Context context);
        void iniData(Intent intent);
    }
}
