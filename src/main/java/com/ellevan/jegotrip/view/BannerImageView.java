/*
 * Image view that clips its drawing to a rounded rectangle and darkens itself while pressed. Touch
 * events go to a GestureDetector: onDown applies a gray filter to the drawable, or to the
 * background when there is no drawable. A single tap or a long press clears the filter and fires
 * the view's click or long click, and onTouchEvent also clears it on up or cancel. The public
 * flags isCornor and isTopCornor choose which corners are rounded, and they are read at each draw.
 */
package com.ellevan.jegotrip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ellevan.jegotrip.util.DensityUtil;

@SuppressLint("AppCompatCustomView")
public class BannerImageView extends ImageView implements GestureDetector.OnGestureListener {
    private GestureDetector mGestureDetector;
    /**
     * Eight radii in x/y pairs, ordered top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects. The array is rebuilt on every draw.
     */
    private float[] rids = new float[8];
    float ridsValue;
    public boolean isTopCornor;
    public boolean isCornor;

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, this);
        // The 4dp radius is converted to pixels once, with the density at construction time.
        ridsValue = DensityUtil.dip2px(context, 4.0F);
    }

    private void removeFilter() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawable = getBackground();
        }
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }

    private void setFilter() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawable = getBackground();
        }

        if (drawable != null) {
            // Color.GRAY is 0x888888, so MULTIPLY scales each channel to about 136/255, roughly
            // half brightness.
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        setFilter();
        // Returning true is needed for the detector to keep tracking the gesture and report the
        // later tap or long press.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // isCornor takes precedence and rounds only the right corners. isTopCornor rounds the two
        // top corners, and otherwise all four corners are rounded.
        if (isCornor) {
            rids = new float[]{0, 0, ridsValue, ridsValue, ridsValue, ridsValue, 0, 0};
        } else if (isTopCornor) {
            rids = new float[]{ridsValue, ridsValue, ridsValue, ridsValue, 0, 0, 0, 0};
        } else {
            rids = new float[]{ridsValue, ridsValue, ridsValue, ridsValue, ridsValue, ridsValue, ridsValue, ridsValue};
        }
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is cut to the rounded shape.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        removeFilter();
        performLongClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        removeFilter();
        performClick();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press ends on up or cancel, so the filter is cleared here.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            removeFilter();
        }
        // The detector's result is returned, which is true for a down event because onDown returns
        // true, so the view keeps receiving the rest of the gesture.
        return mGestureDetector.onTouchEvent(event);
    }
}
