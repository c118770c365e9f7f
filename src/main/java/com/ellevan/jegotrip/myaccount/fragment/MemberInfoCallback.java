/*
 * Reads the member-level reply as raw JSON and passes the privilege count, as text, to the
 * presenter's view through showToast; the presenter's view must be set before the reply arrives.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * Answer of the member level query: the number of privileges of the user's level is shown as
 * the equity count.
 */
public class MemberInfoCallback extends StringCallback {

    private final NewAccountPresenter presenter;

    public MemberInfoCallback(NewAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        presenter.view.showToast("");
    }

    @Override
    public void onResponse(String response, int id) {
        // Stays empty unless code is "0" and body.privileges is an array, so a failed or malformed
        // reply passes an empty string; three privileges pass "3".
        String count = "";
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            JSONArray privileges = body == null ? null : body.optJSONArray("privileges");
            if ("0".equals(json.optString("code")) && privileges != null) {
                count = String.valueOf(privileges.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.view.showToast(count);
    }
}
