package com.ellevan.jegotrip.ui;

import android.content.Context;

import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;

/**
 * Groups the view and presenter interfaces for the international status screen. Both are
 * package-private, so implementers must live in com.ellevan.jegotrip.ui.
 */
public class InternationStatusContract {
    interface InternationStatusView extends BaseView<InternationStatusPresenterContract> {

        void handleSuccessful(OpenStatusEntity entity);

        void dismissLoading();

        void showLoading();

        void showError(String string);
    }

    interface InternationStatusPresenterContract extends BasePresenter{
        void handleInternational(Context context, String openShortInternational, String openShortInternationalSwitch);
    }

}
