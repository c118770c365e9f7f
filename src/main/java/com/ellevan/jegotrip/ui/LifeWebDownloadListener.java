/*
 * Turns a download started in LifeWebActivity's page into an ACTION_VIEW intent for its URL, so
 * another app handles the file.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * LifeWebActivity: a download link in the page is handed to the system (browser).
 */
final class LifeWebDownloadListener implements DownloadListener {
    private final LifeWebActivity activity;

    LifeWebDownloadListener(LifeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed app can open the URL, the download is dropped without notice, and
        // startActivity is never reached.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
