/*
 * Serves the coupon list screen through NewCouponContract. loadCoupons starts again from page 0
 * and replaces the list, while loadMoreCoupons asks for the current page and appends it. The page
 * counter is the only mutable state shared between calls. It advances only when a page brings
 * coupons, so an empty page is asked for again on the next pull. Redeeming only reports the
 * outcome to the view. A code 429 from either request opens the re-login dialog, whose choices
 * come back through sureOrder and cancelOrder.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * Controller of the usable-coupon screen (NewCouponActivity): pages through the coupon-list URL
 * the screen builds (10 a page) and redeems scene "1" coupons. Code 429 offers to log in again.
 */
public class CouponListPresenter implements NewCouponContract.Presenter, UmengPushDialog.UpdateCheckListener {
    private final NewCouponContract.View view;
    private final Context context;
    /**
     * Zero-based index of the next page to ask for.
     */
    private int page;

    public CouponListPresenter(NewCouponContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Registering with the view here means creating the presenter is all the wiring the view
        // needs.
        view.setPresenter(this);
    }

    @Override
    public void loadCoupons(Context context, String couponType, String url) {
        // Reset before the request so a pull-down always starts from the first page.
        page = 0;
        fetch(context, couponType, url, true);
    }

    @Override
    public void loadMoreCoupons(Context context, String couponType, String url) {
        fetch(context, couponType, url, false);
    }

    private void fetch(Context context, String couponType, String url, final boolean first) {
        // With no logged-in user no request is sent; the refresh indicator is just stopped, with
        // no message.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            view.finishRefresh();
            return;
        }
        String token = SysApplication.getInstance().getCurrentUser().getToken();
        // isValid "1": the usable coupons.
        CmiLogic.fetchCoupons(context, token, "1", page, url, couponType, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.finishRefresh();
                view.onLoadFailed(CouponListPresenter.this.context.getString(R.string.cannot_connect_network));
            }

            @Override
            public void onResponse(String response, int id) {
                // The indicator is stopped before the answer is read, so it ends whatever the
                // outcome.
                view.finishRefresh();
                try {
                    JSONObject answer = new JSONObject(response);
                    String code = answer.optString("code");
                    if ("0".equals(code)) {
                        List<CouponEntity> list = CouponListParser.parse(answer);
                        // Example: a first load of 10 coupons moves page from 0 to 1; if the next
                        // pull returns none, page stays 1 and that page is asked for again.
                        if (!list.isEmpty()) {
                            page++;
                        }
                        if (first) {
                            if (list.isEmpty()) {
                                view.showEmpty();
                            } else {
                                view.showCoupons(list);
                            }
                        } else if (!list.isEmpty()) {
                            view.appendCoupons(list);
                        }
                    } else if ("429".equals(code)) {
                        // Code 429 changes neither the list nor the page.
                        offerLogin();
                    } else {
                        view.onLoadFailed(answer.optString("msg"));
                        // Only a failed first load also shows the empty view; a failed further
                        // page keeps the rows already shown.
                        if (first) {
                            view.showEmpty();
                        }
                    }
                } catch (JSONException e) {
                    // Unparsable answers show the parser's message and leave the view as it was.
                    view.onLoadFailed(e.getMessage());
                }
            }
        });
    }

    @Override
    public void redeemCoupon(Context context, String token, String couponId, String couponIdentifier, String url) {
        // The token comes from the caller here, not from the current user as in fetch.
        CmiLogic.exchangeCoupon(context, token, couponId, couponIdentifier, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onRedeemFailed(CouponListPresenter.this.context.getString(R.string.cannot_connect_network));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject answer = new JSONObject(response);
                    String code = answer.optString("code");
                    if ("0".equals(code)) {
                        // Success only tells the view; reloading the list is left to the view.
                        view.onRedeemSuccess();
                    } else if ("429".equals(code)) {
                        offerLogin();
                    } else {
                        view.onRedeemFailed(answer.optString("msg"));
                    }
                } catch (JSONException e) {
                    view.onRedeemFailed(e.getMessage());
                }
            }
        });
    }

    private void offerLogin() {
        new UmengPushDialog(context, this, context.getString(R.string.outline_worn), context.getString(R.string.force_off),
                context.getString(R.string.relogin), context.getString(R.string.i_see)).show();
    }

    @Override
    public void sureOrder(Dialog dialog) {
        // The dialog is dismissed before the login screen is opened.
        dialog.dismiss();
        UIHelper.login(context);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        // Logs the user out through the application object after the dialog is closed.
        SysApplication.getInstance().logOut(context);
    }

    /**
     * Nothing to start or stop; requests are made only on demand.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
