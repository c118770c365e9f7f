package com.ellevan.jegotrip.email139;

import android.text.TextUtils;

import com.ellevan.jegotrip.email139.entity.Email139LoginEntity;

import org.json.JSONObject;

/**
 * The 139-mail sign-on registered (addRegisterSso, body {sid, email, userId}): the listener gets
 * the session, or a failure when the answer has no session id.
 */
class RegisterCallback extends EmailAnswer {
    private final EmailLogic.RegiestListen listener;

    RegisterCallback(EmailLogic.RegiestListen listener) {
        this.listener = listener;
    }

    @Override
    void onBody(JSONObject body) {
        String sid = body.optString("sid");
        if (TextUtils.isEmpty(sid)) {
            onFailed("no sid");
            return;
        }
        Email139LoginEntity entity = new Email139LoginEntity();
        entity.setSid(sid);
        entity.setEmail(body.optString("email"));
        entity.setUserId(body.optString("userId"));
        if (listener != null) {
            listener.regiestSuccessed(entity);
        }
    }

    @Override
    void onFailed(String msg) {
        super.onFailed(msg);
        if (listener != null) {
            listener.regiestFailed();
        }
    }
}
