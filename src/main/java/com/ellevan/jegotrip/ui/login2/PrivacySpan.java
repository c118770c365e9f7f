package com.ellevan.jegotrip.ui.login2;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;

/**
 * 协议说明中的"隐私政策"链接.
 */
class PrivacySpan extends CopyrightLinkSpan {

    PrivacySpan(Context context) {
        // Same pair as SecondCopyrightLinkSpan.
        super(context, JegoTripApi.privacyProtocolUrl, R.string.copyright_privacy);
    }
}
