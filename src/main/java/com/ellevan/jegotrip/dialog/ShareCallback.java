package com.ellevan.jegotrip.dialog;

import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * The end of a screenshot share: the composed share image is deleted whatever the outcome, and
 * the user is told whether the share went out.
 */
class ShareCallback implements UMShareListener {

    private final ScreenShareDialog dialog;
    private final File file;

    ShareCallback(ScreenShareDialog dialog, File file) {
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        file.delete();
        Toast.makeText(dialog.getContext(), R.string.share_suc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        file.delete();
        Toast.makeText(dialog.getContext(), R.string.share_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        file.delete();
    }
}
