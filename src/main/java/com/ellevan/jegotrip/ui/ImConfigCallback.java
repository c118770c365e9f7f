/*
 * Handles the createImUser reply. When the call succeeds and both an account id and a token are
 * present, they go to BottomTabsActivity.loginIM; every other outcome is only logged or printed.
 */
package com.ellevan.jegotrip.ui;

import android.text.TextUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Answer to AccoutLogic.createImUser: the user's IM account (body.accid, body.token), with which
 * the app logs in to IM.
 */
class ImConfigCallback extends StringCallback {
    private final BottomTabsActivity activity;

    ImConfigCallback(BottomTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("createImUser onError " + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject body = json.optJSONObject("body");
            // A non-zero code or a missing body is logged and stops here, so loginIM is not
            // called.
            if (!"0".equals(json.optString("code")) || body == null) {
                UIHelper.info("createImUser failed, code=" + json.optString("code"));
                return;
            }
            String accid = body.optString("accid");
            String token = body.optString("token");
            // An empty accid or token is dropped without a log line, because loginIM is only given
            // both together.
            if (!TextUtils.isEmpty(accid) && !TextUtils.isEmpty(token)) {
                activity.loginIM(accid, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
