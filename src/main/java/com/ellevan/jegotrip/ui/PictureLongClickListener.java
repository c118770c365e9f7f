package com.ellevan.jegotrip.ui;

import android.view.View;

/** A long press on the picture offers "share" and "save". */
class PictureLongClickListener implements View.OnLongClickListener {
    private final WatchPictureActivity activity;

    PictureLongClickListener(WatchPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showWatchPictureAction();
        return true;
    }
}
