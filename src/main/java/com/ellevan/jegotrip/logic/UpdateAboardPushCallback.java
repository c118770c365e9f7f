package com.ellevan.jegotrip.logic;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 出入境推送地址上报的应答 (CmiLogic.updateAboardPush): once the server took the report, the
 * current country code becomes the last reported one, so the next report goes out only after
 * the user crossed a border again.
 */
public class UpdateAboardPushCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("updateAboardPush onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        UIHelper.info("updateAboardPush response=" + response);
        try {
            if ("0".equals(new JSONObject(response).optString("code"))) {
                LocalSharedPrefsUtil.setPreCountryCode(
                        LocalSharedPrefsUtil.getCountryCode(SysApplication.getContextObject()));
            }
        } catch (JSONException e) {
            UIHelper.info("updateAboardPush bad response " + e);
        }
    }
}
