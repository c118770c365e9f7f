/*
 * Presenter for NewAccountContract: it registers itself with the view in the constructor and runs
 * two network queries whose answers go back to the view. It also acts as the UmengPushDialog
 * listener for the re-login prompt. In the assets answer, bad JSON or a Gson failure is shown as a
 * message, while failures of the invite query are ignored.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.app.Dialog;
import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.ShareInforBean;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.OrderSubResp;
import com.ellevan.jegotrip.ui.UIHelper;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Controller of the older Me tab (NewAccountFragment): asks for the user's assets and the invite
 * share at the URLs the tab builds. Assets code "0" is shown, "429" (session taken over) asks
 * whether to log in again, anything else is shown as a message; the share is kept when it comes.
 */
public class AccountInfoPresenter implements NewAccountContract.AccountPresenter, UmengPushDialog.UpdateCheckListener {
    private final NewAccountContract.AccountView view;
    private final Context context;

    public AccountInfoPresenter(NewAccountContract.AccountView view, Context context) {
        this.view = view;
        this.context = context;
        // Registering here gives the view its presenter as soon as construction ends.
        view.setPresenter(this);
    }

    @Override
    public void queryInformation(Context context, String url, String token) {
        AccoutLogic.postWithToken(context, url, token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors show the exception's message, which may be null.
                view.showMessage(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    JSONObject body = json.optJSONObject("body");
                    // Code "0" with no body object falls through to the msg branch, since only
                    // "429" is checked next.
                    if ("0".equals(code) && body != null) {
                        view.updateOrderInfo(new Gson().fromJson(body.toString(), OrderSubResp.class));
                    } else if ("429".equals(code)) {
                        // Uses the constructor's context rather than the method parameter, and
                        // this presenter as listener, so the dialog's buttons land in sureOrder
                        // and cancelOrder.
                        new UmengPushDialog(AccountInfoPresenter.this.context, AccountInfoPresenter.this,
                                AccountInfoPresenter.this.context.getString(R.string.outline_worn),
                                AccountInfoPresenter.this.context.getString(R.string.force_off),
                                AccountInfoPresenter.this.context.getString(R.string.relogin),
                                AccountInfoPresenter.this.context.getString(R.string.i_see)).show();
                    } else {
                        view.showMessage(json.optString("msg"));
                    }
                } catch (Exception e) {
                    view.showMessage(e.getMessage());
                }
            }
        });
    }

    @Override
    public void queryInviteInfo(Context context, String url) {
        // No token is sent and the second argument is null; only the URL identifies the request.
        AccoutLogic.postWithoutBody(context, null, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject body = json.optJSONObject("body");
                    if ("0".equals(json.optString("code")) && body != null) {
                        view.saveShareInfo(new Gson().fromJson(body.toString(), ShareInforBean.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the dialog and opens login without clearing the session; cancelOrder instead clears
     * the local session.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(context);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(context);
    }

    /**
     * This presenter has nothing to start or stop.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
