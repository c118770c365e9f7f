package com.ellevan.jegotrip.ui.register;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.ui.login2.CopyrightLinkSpan;

/**
 * 注册页协议说明中的"购买条款"链接.
 */
class ServiceTermsSpanClickListener extends CopyrightLinkSpan {

    ServiceTermsSpanClickListener(Context context) {
        // Same arguments as ThirdCopyrightLinkSpan.
        super(context, JegoTripApi.wapProtocolBuyUrl, R.string.copyright_fairly);
    }
}
