/*
 * Plain ImageView subclass with no behaviour of its own; both constructors pass their arguments
 * straight to ImageView.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Loading对话框中翻转的图标，动画由调用方通过startAnimation设置
 */
public class FlippingImageView extends ImageView {

    public FlippingImageView(Context context) {
        super(context);
    }

    public FlippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
