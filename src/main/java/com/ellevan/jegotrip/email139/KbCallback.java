package com.ellevan.jegotrip.email139;

import com.ellevan.jegotrip.ui.UIHelper;

import org.json.JSONObject;

/** The 139 mailbox subscribed (addUserSubscribe): nothing to show, only logged. */
class KbCallback extends EmailAnswer {
    @Override
    void onBody(JSONObject body) {
        UIHelper.info("139 mail subscribed " + body);
    }
}
