/*
 * Closes the dialog before launching InvitationActivity from the dialog's activity, so the dialog
 * is already gone when the new screen shows.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.content.Intent;
import android.view.View;

import com.ellevan.jegotrip.ui.InvitationActivity;

/**
 * 推荐分享的"我被邀请了": 去填写好友的邀请码.
 */
class RecommendInvitedListener implements View.OnClickListener {

    private final ShareDialog dialog;

    RecommendInvitedListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.activity.startActivity(new Intent(dialog.activity, InvitationActivity.class));
    }
}
