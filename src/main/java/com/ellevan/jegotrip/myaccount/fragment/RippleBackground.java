/*
 * Layout that draws expanding, fading circles behind its other children. Its attributes are read
 * once in the constructor, which adds rippleCount circle views centred in the layout and builds a
 * scale-X, a scale-Y and an alpha animator for each, all grouped in one AnimatorSet.
 * startRippleAnimation shows the circles and starts the set, stopRippleAnimation ends it, and the
 * animating flag keeps either call from running twice in a row.
 */
package com.ellevan.jegotrip.myaccount.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

    private static final int DEFAULT_RIPPLE_COUNT = 3;

    private static final int DEFAULT_DURATION = 2000;

    private static final float DEFAULT_SCALE = 3.0f;

    // style value that draws filled circles
    private static final int DEFAULT_STYLE = 0;

    private Paint paint;
    private int rippleColor;
    private float rippleStrokeWidth;
    private float rippleRadius;
    private int rippleDuration;
    private int rippleCount;
    private int rippleDelay;
    private float rippleScale;
    private int rippleStyle;

    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Set only by startRippleAnimation and stopRippleAnimation.
     */
    private boolean animating = false;
    private ArrayList<RippleCircleView> rippleViews = new ArrayList<RippleCircleView>();

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public RippleBackground(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttributes(context, attributeSet);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {

        // In the layout editor no attributes are read and no circles are added.
        if (isInEditMode()) return;

        if (attributeSet == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RippleBackground);
        rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color,
                getResources().getColor(R.color.rippelColor));
        rippleStrokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth,
                getResources().getDimension(R.dimen.rippleStrokeWidth));
        rippleRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius,
                getResources().getDimension(R.dimen.rippleRadius));
        rippleDuration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION);
        rippleCount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, DEFAULT_RIPPLE_COUNT);
        rippleScale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, DEFAULT_SCALE);
        rippleStyle = typedArray.getInt(R.styleable.RippleBackground_rb_type, DEFAULT_STYLE);
        typedArray.recycle();

        // Spreads the circle start times evenly over one period: with the defaults, 2000 / 3 gives
        // 666 ms in integer math, so circles start at 0, 666 and 1332 ms.
        rippleDelay = rippleDuration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);

        // Filled circles need no border, so the stroke width is zeroed before it is used for the
        // view size and the drawn radius.
        if (rippleStyle == DEFAULT_STYLE) {
            rippleStrokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);


        // Each circle view is a square just big enough for the radius plus stroke; for example
        // radius 64 px and stroke 2 px give 132 by 132 px, centred in this layout.
        layoutParams = new LayoutParams((int) (2 * (rippleRadius + rippleStrokeWidth)), (int) (2 * (rippleRadius + rippleStrokeWidth)));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animators = new ArrayList<Animator>();

        for (int i = 0; i < rippleCount; i++) {
            final RippleCircleView rippleView = new RippleCircleView(getContext());
            addView(rippleView, layoutParams);
            rippleViews.add(rippleView);

            // Each circle grows from 1.0 to rippleScale, 3.0 by default, while fading from opaque
            // to clear, and restarts forever, offset by its index times rippleDelay.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, rippleScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * rippleDelay);
            scaleXAnimator.setDuration(rippleDuration);
            animators.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, rippleScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * rippleDelay);
            scaleYAnimator.setDuration(rippleDuration);
            animators.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * rippleDelay);
            alphaAnimator.setDuration(rippleDuration);
            animators.add(alphaAnimator);
        }

        // All animators run together; the staggered start delays are what make the circles follow
        // one another.
        animatorSet.playTogether(animators);
    }

    public void startRippleAnimation() {
        if (!isAnimating()) {
            for (RippleCircleView rippleView : rippleViews) {
                // Circles begin invisible, so nothing shows before the first start.
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animating = true;
        }
    }

    public void stopRippleAnimation() {
        if (isAnimating()) {
            // Clearing the flag lets a later startRippleAnimation call start the set again.
            animatorSet.end();
            animating = false;
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * One circle of the ripple; it draws with the paint and stroke width of the enclosing layout.
     */
    private class RippleCircleView extends View {

        public RippleCircleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Uses half the shorter side as the radius and centres the circle there; drawing
            // radius minus stroke width keeps a stroked outline inside the view bounds.
            int radius = Math.min(getWidth(), getHeight());
            radius /= 2;
            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
        }
    }
}
