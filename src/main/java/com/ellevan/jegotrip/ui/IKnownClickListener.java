package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;

/**
 * "I see" on the merchant detail guide: the guide is hidden and not shown again.
 */
class IKnownClickListener implements View.OnClickListener {
    private final YellowPageDetailActivity activity;

    IKnownClickListener(YellowPageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalSharedPrefsUtil.setFirstYellowDetail(activity);
        activity.llGuide.setVisibility(View.GONE);
    }
}
