/*
 * Builds an image button that draws a translucent circle behind its image. While the button is
 * pressed, the circle's radius follows an animated progress value; after release the circle keeps
 * its full size and fades out as progress falls to zero. An ObjectAnimator drives progress through
 * getAnimationProgress and setAnimationProgress, and every step invalidates the view so it is
 * redrawn.
 */
package com.velreria.xcurrency.sdk.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    private Paint paint;

    private boolean pressed;

    private int centerX;

    private int centerY;

    private int radius;

    private int color = Color.BLACK;

    private int shadeColor;

    private int offset;

    private int strokeWidth;

    private float progress;

    private ObjectAnimator animator;

    public CircleButton(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(true);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        setColor(Color.BLACK);

        int shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The property name "animationProgress" makes the animator call setAnimationProgress by
        // reflection; its start and end values are replaced before each run.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        animator.setDuration(shortAnimationDuration);
    }

    /**
     * Returns the same fixed colour, parsed from a hex string, for any color and weight, so the
     * fill is that colour whatever setColor receives.
     */
    private int shadeFor(int color, int weight) {
        return Color.parseColor("#cccccc");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pressed: a fixed alpha of 26 out of 255 and a radius of offset plus progress, where
        // offset is zero after any size change. Released: the full radius with alpha scaled by
        // progress; with radius 50, progress 50 gives alpha 26, progress 25 gives 13 and progress
        // 0 gives nothing visible.
        if (isPressed()) {
            paint.setAlpha(26);
            canvas.drawCircle(centerX, centerY, offset + progress, paint);
        } else {
            paint.setAlpha((int) (progress / radius * 26));
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        super.onDraw(canvas);
    }

    /**
     * Centre and radius follow the view's size: a 100 by 60 view gives centre 50,30 and radius 30.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(w, h) / 2;
        offset = 0;
    }

    public float getAnimationProgress() {
        return progress;
    }

    public void setAnimationProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        this.shadeColor = shadeFor(color, 2);
        paint.setColor(shadeColor);
        paint.setAlpha(75);
        this.invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // paint is null until init has run, so a call made before that skips the colour reset.
        if (paint != null) {
            paint.setColor(shadeColor);
            paint.setAlpha(75);
        }
        // Only a real change in pressed state starts an animation, so repeated calls with the same
        // value do not restart it.
        if (this.pressed != pressed) {
            this.pressed = pressed;

            if (pressed) {
                animatePressed();
            } else {
                animateReleased();
            }
        }
    }

    private void animatePressed() {
        // end jumps any running animation to its final value before the new range is set and the
        // animator is started again.
        animator.end();
        animator.setFloatValues(radius - 5, radius);
        animator.start();
    }

    private void animateReleased() {
        animator.end();
        animator.setFloatValues(radius, 0);
        animator.start();
    }
}
