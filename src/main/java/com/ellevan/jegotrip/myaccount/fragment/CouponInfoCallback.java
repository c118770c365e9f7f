/*
 * StringCallback for NewAccountPresenter's assets request: it reports through the presenter's
 * view, and on success it also caches the trip-coin count in local prefs before showing the
 * result. Parse failures and network errors both become showError calls, and the re-login dialog
 * uses the presenter as its listener.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.myaccount.model.OrderSubResp;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Answer of the user's assets (coupon and trip-coin counts, their update times, the invite tip):
 * code "0" shows them; "429" (token expired) asks whether to log in again; anything else is shown
 * as an error.
 */
public class CouponInfoCallback extends StringCallback {

    private final NewAccountPresenter presenter;
    private final Context context;

    public CouponInfoCallback(NewAccountPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        presenter.view.showError(e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject json;
        try {
            // Bad JSON shows the parse error and returns, so nothing below runs without an object.
            json = new JSONObject(response);
        } catch (Exception e) {
            presenter.view.showError(e.getMessage());
            return;
        }
        String code = json.optString("code");
        JSONObject body = json.optJSONObject("body");
        if ("0".equals(code) && body != null) {
            OrderSubResp assets = new Gson().fromJson(body.toString(), OrderSubResp.class);
            // A null context or a missing trip-coin count skips only the cache write; the result
            // is still shown.
            if (context != null && assets.getTripCoins() != null) {
                // 红包列表的无忧币卡片显示这个数
                LocalSharedPrefsUtil.setSaveInfo("tripCoinNumber", assets.getTripCoins(), context);
            }
            presenter.view.showOrderResult(assets);
        } else if ("429".equals(code)) {
            // Without a context no dialog can be built, so a "429" with a null context shows
            // nothing at all.
            if (context != null) {
                new UmengPushDialog(context, presenter, context.getString(R.string.outline_worn),
                        context.getString(R.string.force_off), context.getString(R.string.relogin),
                        context.getString(R.string.i_see)).show();
            }
        } else {
            presenter.view.showError(json.optString("msg"));
        }
    }
}
