/*
 * Defines the two sides of the email-binding screen. The View side, implemented by the activity,
 * holds the display hooks the presenter drives: toasts, two dialog pairs, countdown updates and
 * the two exit routes. The Presenter side takes the two button clicks with raw input, and
 * subscribe and unsubscribe come from BasePresenter. Both interfaces are nested without a
 * modifier, so only code in this package can implement them.
 */
package com.ellevan.jegotrip2.account.setting.email;

import android.content.Context;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

/**
 * 设置邮箱
 */
public class SetEmailContract {
    /**
     * Each show/dismiss pair is meant to be called in order around one request.
     * getContext(boolean) lets the caller choose between the application context and the screen
     * itself.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 获取网络是否连接状态
         *
         * @return
         */
        boolean isNetConnected();

        /**
         * 获取上下文
         *
         * @param application
         */
        Context getContext(boolean application);

        /**
         * 邮箱绑定成功的返回
         */
        void setResultSuc();

        /**
         * toast
         */
        void showToast(int msg);

        /**
         * toast
         */
        void showToast(String msg);

        /**
         * 获取验证码dialog
         */
        void showDialogGetSmsCode();

        /**
         * 获取验证码dialog消失
         */
        void dismissDialogGetSmsCode();

        /**
         * 验证码倒计时
         *
         * @param millisUntilFinished
         */
        void getVerificationCodeTick(long millisUntilFinished);

        /**
         * 验证码倒计时结束
         */
        void getVerificationCodeFinish();

        /**
         * 显示绑定邮箱dialog
         */
        void showDialogBindEmail();

        /**
         * 消失绑定邮箱dialog
         */
        void dismissDialogBindEmail();

        /**
         * 进入设置密码界面
         */
        void gotoSetPassword();

        /**
         * 自定义toast
         */
        void showCustomToast(String errorMessage);
    }

    /**
     * Inputs arrive already trimmed, but the implementation validates them before it sends
     * anything.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取验证码按钮点击
         *
         * @param mail
         */
        void onGetVerificationCodeClick(String mail);

        /**
         * 保存邮箱按钮点击
         *
         * @param mail
         * @param valiteCode
         */
        void onFinishClick(String mail, String valiteCode);

    }
}
