/*
 * Shows a whole image file scaled to fit inside the view.
 */
package com.ellevan.jegotrip.translation.phototranslate.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ellevan.jegotrip.translation.phototranslate.util.PhotoToBitmapUtil;

/**
 * 全屏识别时显示整张图片
 */
public class CropView extends ImageView {

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilePath(String path) {
        setScaleType(ScaleType.FIT_CENTER);
        // Passes the view's current pixel size as the target size, and that size is 0 before the
        // view has been laid out.
        setImageBitmap(PhotoToBitmapUtil.readBitmapAutoSize(path, getWidth(), getHeight()));
    }
}
