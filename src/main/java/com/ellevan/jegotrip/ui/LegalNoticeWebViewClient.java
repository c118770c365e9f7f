package com.ellevan.jegotrip.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links on the legal notice page open inside the same view. */
class LegalNoticeWebViewClient extends WebViewClient {

    LegalNoticeWebViewClient(LegalNoticeActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
