// Stand-in for LargeImageView (com.shizhefei.view.largeimage): the image source, a stream that is
// decoded once when the view is given it.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoderFactory {
    private final InputStream inputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /** Decodes the whole stream and closes it; null when the data is not an image. */
    public Bitmap decode() {
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
        }
    }
}
