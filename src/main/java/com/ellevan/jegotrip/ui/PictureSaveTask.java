package com.ellevan.jegotrip.ui;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * NewWebViewActivity's JS bridge: a picture a page shares as "data:..." is turned into a file on
 * a background thread, so the share dialog can share the file once it is there.
 */
final class PictureSaveTask implements Runnable {
    private static String savedData;
    private static File savedFile;

    private final NewWebViewActivity.AndroidtoJs bridge;
    private final String data;

    PictureSaveTask(NewWebViewActivity.AndroidtoJs bridge, String data) {
        this.bridge = bridge;
        this.data = data;
    }

    /**
     * The file made from this picture, or null while it is not (yet) made.
     */
    static synchronized File fileFor(String data) {
        return data.equals(savedData) ? savedFile : null;
    }

    private static synchronized void saved(String data, File file) {
        savedData = data;
        savedFile = file;
    }

    @Override
    public void run() {
        try {
            File file = Glide.with(bridge.getActivity()).load(data)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            saved(data, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
