/*
 * Pairs the call screen's presenter with its view. The presenter starts account opening and a
 * status query, and the view receives the query's outcome as either a profile or a failure.
 */
package com.ellevan.jegotrip2.call;

import com.ellevan.jegotrip2.base.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip2.call.data.jegobossbean.ProfileResEntity;

public interface CallContract {

    interface Presenter extends BasePresenter {

        void openPhoneFunction();

        void queryJegoBossState();

        void LoginToRCS();

    }

    interface View extends BaseView<CallContract.Presenter> {
        void queryJegoBossStateSuccess(ProfileResEntity profileResEntity);

        void queryJegoBossStateFailed();
    }
}
