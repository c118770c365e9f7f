/*
 * Runs on the worker thread started by SendCodeCallback. It decodes the Base64 text to bytes and
 * then to a Bitmap, and posts setImageBitmap to the image view's thread.
 */
package com.ellevan.jegotrip.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ellevan.jegotrip.ui.UIHelper;

/**
 * Decodes the Base64 picture code off the main thread and shows it in the dialog.
 */
class LoadCodeImageTask implements Runnable {

    private final IdentifyingCodeDialog dialog;
    private final String codeBase64;

    LoadCodeImageTask(IdentifyingCodeDialog dialog, String codeBase64) {
        this.dialog = dialog;
        this.codeBase64 = codeBase64;
    }

    @Override
    public void run() {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; it is caught below
            // and only logged.
            byte[] bytes = Base64.decode(codeBase64, Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // A null bitmap means the bytes are not a decodable image, and a null codeImage means
            // there is no view to fill; in either case nothing is shown.
            if (bitmap == null || dialog.codeImage == null) {
                return;
            }
            // View.post queues the update on the UI thread, where view changes must happen.
            dialog.codeImage.post(new Runnable() {
                @Override
                public void run() {
                    dialog.codeImage.setImageBitmap(bitmap);
                }
            });
        } catch (IllegalArgumentException e) {
            UIHelper.info("getImgCode bad image " + e);
        }
    }
}
