/*
 * Passes a download started in the web view to whatever app can view its URL. The user agent,
 * content type and size are ignored.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * NewWebViewActivity: a download link in a page is handed to the system (browser).
 */
final class NewDownloadListener implements DownloadListener {
    private final NewWebViewActivity activity;

    NewDownloadListener(NewWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this check, startActivity would throw when no app handles the URL. In that case
        // the download is silently dropped.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
