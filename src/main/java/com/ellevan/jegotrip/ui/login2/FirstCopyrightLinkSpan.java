package com.ellevan.jegotrip.ui.login2;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;

/**
 * 协议说明中的"用户协议"链接.
 */
class FirstCopyrightLinkSpan extends CopyrightLinkSpan {

    FirstCopyrightLinkSpan(Context context) {
        // Matches AgreementSpan's arguments.
        super(context, JegoTripApi.wapProtocolUrl, R.string.copyright_service);
    }
}
