/*
 * An ImageView that, when it has a background drawable, measures to the width offered by its
 * parent and scales its height to match the background's shape; with no background it measures
 * like a plain ImageView.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageViewNew extends ImageView {

    public CustomImageViewNew(Context context) {
        super(context);
    }

    public CustomImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getBackground();

        // Keep the background's aspect ratio at the given width
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is intrinsic height times width divided by intrinsic width, e.g. a 200x100
            // background offered 600 pixels gives 600x300; a non-positive intrinsic width is
            // replaced by 1 so the division never divides by zero.
            setMeasuredDimension(width, d.getIntrinsicHeight() * width / (d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 1));
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
