package com.ellevan.jegotrip.ui;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * End of sharing a screen capture: shared, the combined picture is removed and the screen closes;
 * a failure says so; a cancel leaves the screen open.
 */
class ShareCompletionListener implements UMShareListener {
    private final ScreenCaptureShareActivity activity;
    private final File file;

    ShareCompletionListener(ScreenCaptureShareActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        if (file != null && file.exists()) {
            file.delete();
        }
        activity.finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, "分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
