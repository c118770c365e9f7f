/*
 * RelativeLayout that clips all of its drawing, background and children alike, to a rounded
 * rectangle with 8 dp corners. onSizeChanged rebuilds the clip path for each new size, and draw
 * applies that path around the normal drawing.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A card layout whose background picture and children are clipped to rounded corners.
 */
public class RoundBGRelativeLayout extends RelativeLayout {

    private final Path clip = new Path();
    private final float radius;

    public RoundBGRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundBGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, e.g. 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /** The card's background picture. */
    public void setBGResource(int resId) {
        setBackground(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // The canvas is saved before clipping and restored after, so the clip covers only this
        // view's drawing and not what the parent draws later.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
