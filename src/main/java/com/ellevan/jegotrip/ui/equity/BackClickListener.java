/*
 * Closes the privileges screen when its toolbar arrow is tapped.
 */
package com.ellevan.jegotrip.ui.equity;

import android.view.View;

/** The privileges page's toolbar arrow closes it. */
class BackClickListener implements View.OnClickListener {
    private final MyEquityActivity activity;

    BackClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
