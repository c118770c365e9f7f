package com.ellevan.jegotrip.ui.register;

import android.content.Context;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.ui.login2.CopyrightLinkSpan;

/**
 * 注册页协议说明中的"隐私政策"链接.
 */
class PrivacyPolicySpanClickListener extends CopyrightLinkSpan {

    PrivacyPolicySpanClickListener(Context context) {
        // The URL and label are fixed here; only the context varies.
        super(context, JegoTripApi.privacyProtocolUrl, R.string.copyright_privacy);
    }
}
