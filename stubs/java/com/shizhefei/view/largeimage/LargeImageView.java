// Stand-in for LargeImageView (com.shizhefei.view.largeimage): shows a tall image at the view's
// full width and lets it scroll vertically.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;

/**
 * Unlike the library, which decodes visible regions and zooms, this decodes one whole bitmap and
 * scrolls.
 */
public class LargeImageView extends ScrollView {
    private final ImageView mImageView;

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setImage(InputStreamBitmapDecoderFactory factory) {
        mImageView.setImageBitmap(factory.decode());
        scrollTo(0, 0);
    }
}
