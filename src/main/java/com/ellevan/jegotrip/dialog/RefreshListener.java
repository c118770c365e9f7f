package com.ellevan.jegotrip.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * "保存图片" in the long-press menu: with storage permission the picture shown is saved,
 * without it the permission is asked for first.
 */
class RefreshListener implements DialogInterface.OnClickListener {

    private final LargePictureDialog dialog;

    RefreshListener(LargePictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface menu, int which) {
        if (!dialog.hasStoragePermission()) {
            dialog.requestStoragePermission();
            return;
        }
        Drawable drawable = dialog.igLargeHead.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        dialog.saveBitmap(bitmap);
    }
}
