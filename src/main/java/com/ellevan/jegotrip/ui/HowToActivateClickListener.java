/*
 * Opens HowToActivateActivity, adding extras from PaySuccessActivity's order when one is loaded.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;

/**
 * PaySuccessActivity: "如何激活" opens the activation guide of the order's kind.
 */
final class HowToActivateClickListener implements View.OnClickListener {
    private final PaySuccessActivity activity;

    HowToActivateClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HowToActivateActivity.class);
        // Without an order the guide opens with no extras. The picture URL is passed only when it
        // is non-empty, and the order type goes under is_lbo as a string, so type 2 becomes "2".
        if (activity.mOrderInfo != null) {
            if (!TextUtils.isEmpty(activity.mOrderInfo.getPicture_url())) {
                intent.putExtra("url_key", activity.mOrderInfo.getPicture_url());
            }
            intent.putExtra("is_lbo", "" + activity.mOrderInfo.getType());
        }
        activity.startActivity(intent);
    }
}
