/*
 * Defines the contract for the set-phone screen. The View shows feedback, dialogs and the
 * countdown and handles navigation, and the Presenter receives the get-code and finish clicks
 * along with the phone, code and country code strings.
 */
package com.ellevan.jegotrip2.account.setting.phone;

import android.content.Context;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

/**
 * 设置手机
 */

public class SetPhoneContract {

    interface View extends BaseView<Presenter> {
        boolean isNetConnected();
        /**
         * Passing true asks for the application context, and false asks for the screen's own
         * context.
         */
        Context getContext(boolean isApplicationContext);

        //设置成功后返回上一个界面，
        void setResultSuc();

        //显示提示
        void showToast(int stringId);

        void showToast(String str);

        //正在获取验证码的提示
        void showDialogGetSmsCode();

        //取消正在获取验证码的提示
        void dismissDialogGetSmsCode();

        /**
         * Called when the resend countdown ends, so the get-code button can be used again.
         */
        void getVerificationCodeFinish();

        /**
         * Called on each countdown tick with the milliseconds still left.
         */
        void getVerificationCodeTick(long millisUntilFinished);

        //显示绑定邮箱的等待框
        void showDialogBindEmail();

        //关闭绑定邮箱的等待框
        void dismissDialogBindEmail();

        //前往设置密码界面
        void gotoSetPassword();

        void showCustomToast(String str);
    }

    interface Presenter extends BasePresenter {
        void onGetVerificationCodeClick(String phoneStr, String mCountryCode);

        void onFinishClick(String phoneStr, String codeStr, String mCountryCode);

    }


}
