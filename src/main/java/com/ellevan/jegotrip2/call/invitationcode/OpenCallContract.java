/*
 * Declares the paired view and presenter interfaces for the activation code screen. The view shows
 * toasts, an error dialog, a waiting dialog and the apply web page, and the presenter reacts to
 * the open and apply clicks.
 */
package com.ellevan.jegotrip2.call.invitationcode;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class OpenCallContract {
    interface View extends BaseView<Presenter> {
        /** 提示信息 */
        void showToast(String message);
        /** 开通国际电话失败提示信息框*/
        void showDialogOpenError(String message);
        /** 激活成功 */
        void showActivateCodeSuc();
        /** 正在提示对话框 */
        void showDialogWaiting();
        /** 关闭正在提示对话框 */
        void dismissDialogWaiting();
        /** 到申请页面*/
        void gotoApplyWeb(String urlForApply);
    }

    interface Presenter extends BasePresenter {
        /** 点击开通按钮 */
        void clickOpenCall(String activationKey);
        /** 点击申请开通 */
        void clickApplyOpenCall();

    }
}
