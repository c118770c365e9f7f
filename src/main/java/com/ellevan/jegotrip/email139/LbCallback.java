package com.ellevan.jegotrip.email139;

import com.ellevan.jegotrip.email139.entity.Email139Entity;
import com.ellevan.jegotrip.email139.entity.Email139EntityWrap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The user's 139 mailbox record (queryEmailRecordByMobile): its latest mail is announced
 * (Email139EntityWrap) for the screens that show it.
 */
class LbCallback extends EmailAnswer {
    @Override
    void onBody(JSONObject body) {
        Email139Entity entity = Email139Entity.parse(body.toString(), new Email139Entity());
        if (entity != null) {
            EventBus.getDefault().post(new Email139EntityWrap(entity));
        }
    }
}
