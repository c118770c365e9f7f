/*
 * Turns the unsubscribe answer, as sorted by OrderAnswer, into view calls. Both outcomes first
 * dismiss the loading indicator, then show either the unsubscribed state or the error message.
 */
package com.ellevan.jegotrip.myaccount.activity;

import org.json.JSONObject;

/**
 * 退订申请的结果: 已受理时显示成功; 失败时显示原因.
 */
class OrderUnsubscribeCallback extends OrderAnswer {

    private final OrderUnsubsrcPresenter presenter;

    OrderUnsubscribeCallback(OrderUnsubsrcPresenter presenter) {
        super(presenter.context, presenter);
        this.presenter = presenter;
    }

    @Override
    void onOk(JSONObject json) {
        presenter.view.dismissLoading();
        presenter.view.showUnsubscribed();
    }

    @Override
    void onFailed(String msg) {
        presenter.view.dismissLoading();
        presenter.view.showError(msg);
    }
}
