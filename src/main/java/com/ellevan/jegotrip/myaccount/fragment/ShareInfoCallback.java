package com.ellevan.jegotrip.myaccount.fragment;

import com.ellevan.jegotrip.entity.ShareInforBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Answer of the invite share query: on code "0" the body is the share the page keeps for its
 * share buttons; a failure keeps the last one.
 */
public class ShareInfoCallback extends StringCallback {

    private final NewAccountPresenter presenter;

    public ShareInfoCallback(NewAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            if ("0".equals(json.optString("code")) && body != null) {
                presenter.view.showShareInfo(new Gson().fromJson(body.toString(), ShareInforBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
