package com.ellevan.jegotrip.ui;

import android.text.TextUtils;

import com.ellevan.jegotrip.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the shown picture into the cache folder (on its own thread), so it can be saved to the
 * gallery or shared as a file; when done the screen's file points at it. A failure leaves file
 * null, and saving then says it failed.
 */
class PictureDownloadTask implements Runnable {
    private final WatchPictureActivity activity;

    PictureDownloadTask(WatchPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String picUrl = activity.picUrl;
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        File target = new File(activity.getCacheDir(), "watch_picture_" + Integer.toHexString(picUrl.hashCode()) + ".jpg");
        try {
            if (picUrl.startsWith("http://") || picUrl.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(picUrl).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                } finally {
                    conn.disconnect();
                }
            } else {
                File local = new File(picUrl.startsWith("file://") ? picUrl.substring(7) : picUrl);
                if (!local.exists()) {
                    return;
                }
                try (InputStream in = new java.io.FileInputStream(local); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
            }
            activity.file = target;
        } catch (Exception e) {
            Log.info("WatchPicture", "download failed: " + e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
