/*
 * Click handler that opens the system developer-options screen, falling back to the main settings
 * screen.
 */
package com.ellevan.jegotrip2.innertest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * "去调试": opens the phone's developer options.
 */
class GotoDebugClickListener implements View.OnClickListener {

    private final InnerTestActivity activity;

    GotoDebugClickListener(InnerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Some devices have no activity for this action, which throws
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // Falls back to the general settings screen so the tap still opens something.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
