/*
 * Defines the two sides of the user-name screen. The view exposes UI actions and network and
 * context queries, while the presenter exposes the checks and submit steps the view triggers.
 * AlterUserNameActivity1 implements View and AlterUserNamePresenter implements Presenter, and each
 * holds a reference to the other.
 */
package com.ellevan.jegotrip2.account.setting.username;

import android.content.Context;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

public class AlterUserNameContract {
    /**
     * Every method here is called by the presenter.
     */
    interface View extends BaseView<Presenter> {
        boolean isNetConnected();

        Context getContext(boolean isApplicationContext);

        void setDisableChange(String name);

        void setUsername(String name);

        void showDialogCommit();

        void dismissDialogCommit();

        void setResultSuc();

        void showToast(int msgRes);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * checkNameChange runs on resume. onFinishClick validates input and may open the dialog,
         * whose OK calls onDialogConfirm to send the request.
         */
        void checkNameChange();

        void onDialogConfirm(String name);

        void onFinishClick(String username);
    }
}
