/*
 * Presenter for the international status screen that registers itself with the given view on
 * construction and hands handleInternational to CmiLogic with a StatusCallback built from this
 * presenter and the context. Its two strings reach CmiLogic in the order switch value first, then
 * open value.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;

import com.ellevan.jegotrip.logic.CmiLogic;

public class InternationStatusPresenter implements InternationStatusContract.InternationStatusPresenterContract {
    InternationStatusContract.InternationStatusView internationStatusContractView;

    public InternationStatusPresenter(InternationStatusContract.InternationStatusView internationStatusView) {
        internationStatusContractView = internationStatusView;
        internationStatusView.setPresenter(this);
    }

    @Override
    public void handleInternational(final Context context, final String openShortInternational, final String openShortInternationalSwitch) {
        CmiLogic.handleInternational(context, openShortInternationalSwitch, openShortInternational, new StatusCallback(this, context));
    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
