/*
 * Opens ChoiceDestinationActivity for the paid order's product id when the user taps the group
 * entry on the payment result page.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.im.chatroom.activity.ChoiceDestinationActivity;

/**
 * PaySuccessActivity: opens the chat groups of the bought product's destinations.
 */
final class EnterPrivateGroupClickListener implements View.OnClickListener {
    private final PaySuccessActivity activity;

    EnterPrivateGroupClickListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While mOrderInfo is null the tap does nothing.
        if (activity.mOrderInfo != null) {
            ChoiceDestinationActivity.start(activity, activity.mOrderInfo.getProduct_id());
        }
    }
}
