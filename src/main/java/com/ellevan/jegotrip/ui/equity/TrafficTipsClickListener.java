package com.ellevan.jegotrip.ui.equity;

import android.content.Intent;
import android.view.View;

import com.ellevan.jegotrip.myaccount.activity.FlowDetailActivity;

/** The roaming-flow tip (days of flow deduction) opens the daily roaming-flow records. */
class TrafficTipsClickListener implements View.OnClickListener {
    private final MyEquityActivity activity;

    TrafficTipsClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FlowDetailActivity.class));
    }
}
