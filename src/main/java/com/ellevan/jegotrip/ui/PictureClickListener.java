package com.ellevan.jegotrip.ui;

import android.view.View;

/** A tap on the picture closes the viewer. */
class PictureClickListener implements View.OnClickListener {
    private final WatchPictureActivity activity;

    PictureClickListener(WatchPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
