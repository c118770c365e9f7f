package com.ellevan.jegotrip.ui.equity;

import android.view.View;

import com.ellevan.jegotrip.logic.CmiLogic;

/** The member's points on the card open the points mall (signed in with the user's session). */
class HxScoreClickListener implements View.OnClickListener {
    private final MyEquityActivity activity;

    HxScoreClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CmiLogic.logonDuibaMall(activity);
    }
}
