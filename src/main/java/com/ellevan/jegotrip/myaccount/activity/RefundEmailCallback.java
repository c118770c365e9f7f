package com.ellevan.jegotrip.myaccount.activity;

import org.json.JSONObject;

/**
 * The e-mailed bill: sent tells the user; a failure shows why.
 */
class RefundEmailCallback extends OrderAnswer {

    private final OrderDetailPresenter presenter;

    RefundEmailCallback(OrderDetailPresenter presenter) {
        super(presenter.context, presenter);
        this.presenter = presenter;
    }

    @Override
    void onOk(JSONObject json) {
        presenter.view.showNotice(json.optString("msg"));
    }

    @Override
    void onFailed(String msg) {
        presenter.view.showError(msg);
    }
}
