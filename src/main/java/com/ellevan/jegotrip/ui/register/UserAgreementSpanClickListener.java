package com.ellevan.jegotrip.ui.register;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.ui.login2.CopyrightLinkSpan;

/**
 * 注册页协议说明中的"用户协议"链接.
 */
class UserAgreementSpanClickListener extends CopyrightLinkSpan {

    UserAgreementSpanClickListener(Context context) {
        // Same arguments as AgreementSpan.
        super(context, JegoTripApi.wapProtocolUrl, R.string.copyright_service);
    }
}
