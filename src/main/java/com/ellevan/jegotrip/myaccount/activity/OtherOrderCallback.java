package com.ellevan.jegotrip.myaccount.activity;

import org.json.JSONObject;

/**
 * A third-party shop order's cancel: the result message (and, when the provider wants the user to
 * finish it on its page, body.url) is shown.
 */
class OtherOrderCallback extends OrderAnswer {

    private final OtherOrderDetailPresenter presenter;

    OtherOrderCallback(OtherOrderDetailPresenter presenter) {
        super(presenter.context, null);
        this.presenter = presenter;
    }

    @Override
    void onOk(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        presenter.view.showResult(json.optString("msg"), body == null ? "" : body.optString("url"));
    }

    @Override
    void onFailed(String msg) {
        presenter.view.showTip(msg);
    }
}
