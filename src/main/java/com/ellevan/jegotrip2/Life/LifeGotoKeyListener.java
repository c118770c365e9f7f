package com.ellevan.jegotrip2.Life;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the life page: goes back in the page's history while there is one.
 */
class LifeGotoKeyListener implements View.OnKeyListener {
    private final LifeGotoActivity activity;

    LifeGotoKeyListener(LifeGotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
