package com.ellevan.jegotrip.ui;

import android.text.TextUtils;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.tencent.smtt.sdk.WebView;

/**
 * NewWebViewActivity: an H5 payment page the Alipay SDK took over has finished; the page goes on
 * to the return address Alipay gives, if any.
 */
final class H5PayResultCallback implements H5PayCallback {
    private final WebView webView;

    H5PayResultCallback(Object webViewClient, WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPayResult(H5PayResultModel result) {
        final String url = result.getReturnUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }
}
