/*
 * Looks up a minute count for one country code through CallLogic and hands it to a MunitestListen.
 * Success carries body.total as a string. A network error, an empty reply, a reply without a body
 * object or malformed JSON calls munitestFailed instead.
 */
package com.ellevan.jegotrip.callmodular.functionUtil;

import android.text.TextUtils;

import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCallTimeWithCoutryCode {

    public interface MunitestListen {

        void munitestSuccess(String min); //分钟数

        void munitestFailed();
    }

    public static void queryMunitesByCountryCode(String code, final MunitestListen listen) {
        CallLogic.getMunitesByCountryCode(code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listen.munitestFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (TextUtils.isEmpty(response)) {
                        listen.munitestFailed();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject bodyJson = jsonObject.optJSONObject("body");
                    if (null == bodyJson) {
                        listen.munitestFailed();
                        return;
                    }
                    // The code field is not checked, and a missing total gives "" yet still counts
                    // as success.
                    String totalValue = bodyJson.optString("total");

                    listen.munitestSuccess(totalValue);
                } catch (JSONException e) {
                    // On malformed JSON, the failure callback is called.
                    e.printStackTrace();
                    listen.munitestFailed();
                }
            }
        });
    }


}
