package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.model.OtherShopOrderDetail;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Two answers share this class: the order detail screen's cancel (cancelled: the screen reloads
 * the order; OrderDetailPresenter), and a third-party shop order's detail (body read as
 * OtherShopOrderDetail and shown; OtherOrderDetailPresenter).
 */
class OrderDetailCallback extends OrderAnswer {

    private final OrderDetailPresenter presenter;
    private final OtherOrderDetailPresenter otherPresenter;

    OrderDetailCallback(OrderDetailPresenter presenter, Context context) {
        super(context, presenter);
        this.presenter = presenter;
        this.otherPresenter = null;
    }

    OrderDetailCallback(OtherOrderDetailPresenter presenter) {
        super(presenter.context, null);
        this.presenter = null;
        this.otherPresenter = presenter;
    }

    @Override
    void onOk(JSONObject json) {
        if (presenter != null) {
            presenter.view.showTip(json.optString("msg"));
            return;
        }
        JSONObject body = json.optJSONObject("body");
        otherPresenter.view.showDetail(body == null ? null
                : new Gson().fromJson(body.toString(), OtherShopOrderDetail.class));
    }

    @Override
    void onFailed(String msg) {
        if (presenter != null) {
            presenter.view.showError(msg);
        } else {
            otherPresenter.view.showTip(msg);
        }
    }
}
