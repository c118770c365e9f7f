/*
 * Turns the body of a successful mail-count answer into an Email139UpdateEntity and posts it on
 * the default EventBus. Failures go to EmailAnswer.onFailed.
 */
package com.ellevan.jegotrip.email139;

import com.ellevan.jegotrip.email139.entity.Email139UpdateEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** The user's 139 mail counts (queryMailNum): announced (Email139UpdateEntity). */
class MbCallback extends EmailAnswer {
    @Override
    void onBody(JSONObject body) {
        Email139UpdateEntity update = Email139UpdateEntity.parse(body.toString(), new Email139UpdateEntity());
        if (update != null) {
            EventBus.getDefault().post(update);
        }
    }
}
