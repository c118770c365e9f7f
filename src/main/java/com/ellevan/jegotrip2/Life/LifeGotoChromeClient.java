package com.ellevan.jegotrip2.Life;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the life page: the page's title becomes the toolbar title.
 */
class LifeGotoChromeClient extends WebChromeClient {
    private final LifeGotoActivity activity;

    LifeGotoChromeClient(LifeGotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity.titleView != null && !TextUtils.isEmpty(title)) {
            activity.titleView.setText(title);
        }
    }
}
