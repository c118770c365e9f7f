package com.ellevan.jegotrip.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * LifeWebActivity: the back key goes back in the page's history while there is any.
 */
final class LifeWebKeyListener implements View.OnKeyListener {
    private final LifeWebActivity activity;

    LifeWebKeyListener(LifeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
