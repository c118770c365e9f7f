/*
 * Pairs the contacts screen's view and presenter: the presenter fetches yellow-page data for a
 * Context, and the view receives the parsed list or an error message.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.content.Context;

import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

import java.util.List;

public class ContactsListContract {
    /* package */interface View extends BaseView<Presenter> {

        void getYellowPageDataSuccessful(List<YellowPagePracticalPhones> yellowPagePracticalPhones );

        void showError(String errorMsg);
    }

    /* package */interface Presenter extends BasePresenter {
        void requestYellowPgaeData(Context context);

    }
}
