/*
 * Sets out the pair of interfaces behind phone registration. View holds the screen effects the
 * presenter may trigger (toasts, dialogs, countdown updates, navigation) and the device and input
 * values it may read. Presenter takes the launching intent and the user's register, get-code and
 * open-phone-function actions.
 */
package com.ellevan.jegotrip2.account.register.phone;

import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class RegisterByPhoneContract {

    interface View extends BaseView<Presenter> {
        void showEmptyInput();

        void showErrorPhone();

        void showNetDisConnected();

        void showRegisterProgerss();

        void dismissRegisterProgerss();

        boolean isNetConnected();

        void showCustomToast(int resId);

        void showToast(int resId);

        void showToast(String result);

        /**
         * Receives the time left in milliseconds; the activity shows it as whole seconds.
         */
        void getVerificationCodeTick(long millisUntilFinished);

        void getVerificationCodeFinish();

        void getVerificationCodeFocus();

        void showDialogWaiting();

        void dismissDialogWaiting();

        String getPhoneDeviceId();

        String getPhoneModel();

        String getSdkVersion();

        String getCountryCode();

        void gotoAccountTab();

        void showDialogForWriteOffJegoScenario();

        void showDialogForCannotOpenPhoneFunctionScenario();

        void gotoServiceContract();

        void gotoPrivacyServiceContract();

        void gotoLogin();

        /**
         * Lets the caller choose between the application context and the screen itself.
         */
        Context getContext(boolean applicationContext);
    }

    interface Presenter extends BasePresenter {
        void iniData(Intent intent);

        /**
         * isAgree carries the state of the agreement checkbox at the moment of the click.
         */
        void onRegisterClick(String phoneNumber, String password, String verificationCode, boolean isAgree);

        void onGetVerificationCodeClick(String phoneNumber);

        void openPhoneFunction();

    }
}
