/*
 * Handles the server's reply to a coupon redemption for NewCouponPresenter, reading the
 * presenter's view and context fields directly. The loading indicator is dismissed first in every
 * outcome, then a network error, code 0, code 429, any other code and unparsable JSON each lead to
 * a different view call.
 */
package com.ellevan.jegotrip.myaccount.activity;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * Answer of redeeming a coupon: on success the server's message is shown and the list reloaded
 * (the coupon is used up); otherwise the server's message is shown.
 */
class CouponExchangeCallback extends StringCallback {
    /**
     * Type and state of the list on screen, kept so the reload after a successful redemption asks
     * for the same list.
     */
    private final NewCouponPresenter presenter;
    private final String couponType;
    private final String couponState;

    CouponExchangeCallback(NewCouponPresenter presenter, String couponType, String couponState) {
        this.presenter = presenter;
        this.couponType = couponType;
        this.couponState = couponState;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        presenter.view.dismissLoading();
        presenter.view.showError(presenter.context.getString(R.string.cannot_connect_network));
    }

    @Override
    public void onResponse(String response, int id) {
        presenter.view.dismissLoading();
        try {
            JSONObject answer = new JSONObject(response);
            // optString reads a numeric 0 as "0" too, so a code sent as a number or a string is
            // treated alike.
            String code = answer.optString("code");
            if ("0".equals(code)) {
                // The fallback text is used only when the answer has no "msg" key.
                presenter.view.showMessage(answer.optString("msg", presenter.context.getString(R.string.exchange_success)));
                presenter.reloadCoupons(presenter.context, couponType, couponState);
            } else if ("429".equals(code)) {
                // The session was taken over; the dialog reports back to the presenter and the
                // list is not reloaded.
                new UmengPushDialog(presenter.context, presenter, presenter.context.getString(R.string.outline_worn),
                        presenter.context.getString(R.string.force_off), presenter.context.getString(R.string.relogin),
                        presenter.context.getString(R.string.i_see)).show();
            } else {
                presenter.view.showError(answer.optString("msg"));
            }
        } catch (JSONException e) {
            // Unparsable answers show the parser's message.
            presenter.view.showError(e.getMessage());
        }
    }
}
