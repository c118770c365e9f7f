package com.ellevan.jegotrip.util;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ellevan.jegotrip.ui.ScreenCaptureShareActivity;

/**
 * Watches the media store for new screenshots and opens ScreenCaptureShareActivity with the new
 * image, so the user can share it. A picture counts as a screenshot when its path names a
 * screenshot folder or file and it was added in the last few seconds; each path is offered once.
 */
public class ScreenCapture {

    private static final String TAG = "ScreenCapture";

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot",
            "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"};

    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT};

    /** A screenshot older than this (seconds) when the change arrives is not offered. */
    private static final long MAX_AGE_SECONDS = 10;

    private static ScreenCapture instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private String lastPath;

    private ScreenCapture(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenCapture getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenCapture(context);
        }
        return instance;
    }

    /**
     * Starts watching; calling it again while watching changes nothing.
     */
    public void registerObservers() {
        if (externalObserver != null) {
            return;
        }
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    private void handleMediaChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            int width = cursor.getInt(2);
            int height = cursor.getInt(3);
            if (isScreenshot(path, dateAdded) && !path.equals(lastPath)) {
                lastPath = path;
                Intent intent = new Intent(context, ScreenCaptureShareActivity.class);
                intent.putExtra(ScreenCaptureShareActivity.EXTRA_IMAGE_PATH, path);
                intent.putExtra(ScreenCaptureShareActivity.EXTRA_IMAGE_WIDTH, width);
                intent.putExtra(ScreenCaptureShareActivity.EXTRA_IMAGE_HEIGHT, height);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (SecurityException e) {
            // Without the storage permission screenshots are not offered.
            Log.e(TAG, "cannot read media: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenshot(String path, long dateAdded) {
        if (path == null) {
            return false;
        }
        if (System.currentTimeMillis() / 1000 - dateAdded > MAX_AGE_SECONDS) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {

        private final Uri contentUri;

        MediaObserver(Uri contentUri) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaChange(contentUri);
        }
    }
}
