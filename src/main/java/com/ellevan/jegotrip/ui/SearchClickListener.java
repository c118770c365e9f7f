package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.view.View;

/**
 * The search box of the yellow pages opens the merchant search.
 */
class SearchClickListener implements View.OnClickListener {
    private final YellowPageActivity activity;

    SearchClickListener(YellowPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, YellowPageSerchActivity.class));
    }
}
