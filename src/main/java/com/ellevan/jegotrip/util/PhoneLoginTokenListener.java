package com.ellevan.jegotrip.util;

import com.cmic.cmccssolibrary.auth.TokenListener;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.login2.utils.SharePersist;

import org.json.JSONObject;

/**
 * The carrier's answer to PhoneLoginUtil.startAuth: only whether a token came and how long the
 * request took (since "phonetimes") are logged; the token itself is not.
 */
class PhoneLoginTokenListener implements TokenListener {

    PhoneLoginTokenListener(PhoneLoginUtil util) {
    }

    @Override
    public void onGetTokenComplete(JSONObject jsonobj) {
        long start = SharePersist.getInstance().getLong(SysApplication.getContextObject(), "phonetimes");
        UIHelper.info("PhoneLoginUtil token received=" + (jsonobj != null && jsonobj.has("token"))
                + " usetimes=" + (System.currentTimeMillis() - start) + "ms");
    }
}
