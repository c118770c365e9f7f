/*
 * Asks the server through CallLogic to open the phone function and reports the outcome to an
 * OpenPhoneAccountListener. Exactly one listener method runs per reply. Success is reported only
 * when the JSON field code equals "0"; any other code, an empty response, unparsable JSON or a
 * network error reports failure.
 */
package com.ellevan.jegotrip.callmodular.functionUtil.jegoBossUser;

import android.text.TextUtils;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启jegoPhone 服务
 */
public class OpenCallAccountUtil {


    private static final String CODE_SUCCESS = "0";

    public interface OpenPhoneAccountListener {

        void openPhoneAccountSuccess();

        void openPhoneAccountfailed();
    }

    /**
     * The listener is called without a null check, so callers must pass one.
     */
    public static void openCallAccount(final OpenPhoneAccountListener listener) {

        CallLogic.openPhoneFunctionToJegoBoss(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("openPhoneAccount onResponse response:" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // optString gives an empty string when code is missing, which counts as
                        // failure.
                        String code = object.optString("code");
                        if (CODE_SUCCESS.equals(code)) {
                            listener.openPhoneAccountSuccess();
                        } else {
                            listener.openPhoneAccountfailed();

                        }
                    } catch (JSONException e) {
                        UIHelper.info("openPhoneAccount onResponse e:" + e);
                        listener.openPhoneAccountfailed();
                    }

                } else {
                    listener.openPhoneAccountfailed();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("OpenPhoneAccount  onError e" + e);
                listener.openPhoneAccountfailed();
            }

        });
    }
}
