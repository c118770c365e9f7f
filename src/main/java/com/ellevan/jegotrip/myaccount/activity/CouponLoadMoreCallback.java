/*
 * Handles a further-page answer for NewCouponPresenter. It updates the presenter's pageIndex,
 * coupons list and view directly, and stops the refresh indicator before anything else in every
 * outcome. Failures leave the index and the cached list untouched.
 */
package com.ellevan.jegotrip.myaccount.activity;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * Further page of the coupon list (pull-up): appends it and moves the page index on; an empty page
 * tells the view there is no more.
 */
class CouponLoadMoreCallback extends StringCallback {
    private final NewCouponPresenter presenter;

    CouponLoadMoreCallback(NewCouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Stopping the indicator first ends the pull even when only an error follows.
        presenter.view.finishRefresh();
        presenter.view.showError(presenter.context.getString(R.string.cannot_connect_network));
    }

    @Override
    public void onResponse(String response, int id) {
        presenter.view.finishRefresh();
        try {
            JSONObject answer = new JSONObject(response);
            String code = answer.optString("code");
            if ("0".equals(code)) {
                List<CouponEntity> list = CouponListParser.parse(answer);
                if (list.isEmpty()) {
                    presenter.view.showNoMore();
                } else {
                    // Index, cached list and view move together; e.g. pageIndex 1 after a reload
                    // becomes 2 once a non-empty page is appended.
                    presenter.pageIndex++;
                    presenter.coupons.addAll(list);
                    presenter.view.appendCoupons(list);
                }
            } else if ("429".equals(code)) {
                // Code 429 opens the re-login dialog with the presenter as its listener; paging is
                // left as it was.
                new UmengPushDialog(presenter.context, presenter, presenter.context.getString(R.string.outline_worn),
                        presenter.context.getString(R.string.force_off), presenter.context.getString(R.string.relogin),
                        presenter.context.getString(R.string.i_see)).show();
            } else {
                // Any other code shows the server's message and keeps the rows already shown.
                presenter.view.showError(answer.optString("msg"));
            }
        } catch (JSONException e) {
            presenter.view.showError(e.getMessage());
        }
    }
}
