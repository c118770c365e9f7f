/*
 * Routes a tap on the member card's avatar by the current user held by SysApplication: no user
 * means the log-in page, otherwise the personal page keyed by that user's account id.
 */
package com.ellevan.jegotrip.ui.equity;

import android.view.View;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.ui.UIHelper;

/** The avatar on the member card opens the user's personal page (log-in for a guest). */
class HeaderClickListener implements View.OnClickListener {
    private final MyEquityActivity activity;

    HeaderClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The user is read at tap time, so a log-in or log-out made after the page opened is
        // honoured.
        User user = SysApplication.getInstance().getCurrentUser();
        if (user == null) {
            UIHelper.login(activity);
        } else {
            PersonalHomePageActivity.start(activity, user.getAccountid());
        }
    }
}
