package com.ellevan.jegotrip.ui.login2;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;

/**
 * 协议说明中的"购买条款"链接.
 */
class ThirdCopyrightLinkSpan extends CopyrightLinkSpan {

    ThirdCopyrightLinkSpan(Context context) {
        // Same arguments as ThirdPartySpan.
        super(context, JegoTripApi.wapProtocolBuyUrl, R.string.copyright_fairly);
    }
}
