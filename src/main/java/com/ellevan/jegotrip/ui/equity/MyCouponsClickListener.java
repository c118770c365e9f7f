/*
 * Starts NewCouponActivity from MyEquityActivity on a tap; nothing is put in the intent and no
 * result is awaited.
 */
package com.ellevan.jegotrip.ui.equity;

import android.content.Intent;
import android.view.View;

import com.ellevan.jegotrip.myaccount.activity.NewCouponActivity;

/** "All coupons" opens the user's coupon list. */
class MyCouponsClickListener implements View.OnClickListener {
    private final MyEquityActivity activity;

    MyCouponsClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, NewCouponActivity.class));
    }
}
