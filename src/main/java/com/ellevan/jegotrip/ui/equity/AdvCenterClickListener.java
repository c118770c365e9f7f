package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.ui.UIHelper;

/** The banner under the roaming-flow tip opens its action (web link or rn:// route). */
class AdvCenterClickListener implements View.OnClickListener {
    private final MyEquityActivity activity;

    AdvCenterClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.centerBanner != null && !TextUtils.isEmpty(activity.centerBanner.imageaction)) {
            UIHelper.gotoWebView(activity, activity.centerBanner.imageaction, false);
        }
    }
}
