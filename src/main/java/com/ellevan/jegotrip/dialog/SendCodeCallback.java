/*
 * Handles the reply to the picture-code request for IdentifyingCodeDialog. The JSON is parsed, and
 * with SUCCESS_CODE and a non-empty imgCode a new thread runs LoadCodeImageTask to decode and show
 * the image. In other cases msg is shown as a toast if it is present.
 */
package com.ellevan.jegotrip.dialog;

import android.text.TextUtils;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The picture code the server made for the number: body.imgCode, a Base64 image, is shown in the
 * dialog; any other answer shows the server's message.
 */
class SendCodeCallback extends StringCallback {

    private final IdentifyingCodeDialog dialog;

    SendCodeCallback(IdentifyingCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A request failure is only logged, and the dialog's image is left unchanged.
        UIHelper.info("getImgCode onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            // A missing body gives an empty image, which then takes the failure branch.
            String image = body == null ? "" : body.optString("imgCode");
            // Both conditions must hold. For example, a success code with body {} skips the image
            // and shows msg, or shows nothing when msg is empty.
            if (IdentifyingCodeDialog.SUCCESS_CODE.equals(object.optString("code")) && !TextUtils.isEmpty(image)) {
                // Base64 and bitmap decoding run on their own thread rather than in this callback.
                new Thread(new LoadCodeImageTask(dialog, image)).start();
            } else if (!TextUtils.isEmpty(object.optString("msg"))) {
                ToastUtil.showToast(dialog.context, object.optString("msg"));
            }
        } catch (Exception e) {
            // Malformed JSON ends up here and is only logged.
            UIHelper.info("getImgCode bad response " + e);
        }
    }
}
