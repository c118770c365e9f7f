/*
 * Header image that turns touches into two callbacks: a tap calls toChangeHeadPage and a mostly
 * horizontal fling calls toChangeImgshade. The constructor crops the image to fill and builds a
 * GestureDetector. onTouchEvent feeds that detector first and falls back to the ImageView's own
 * handling when the detector declines. performClick, used for accessibility clicks, also reports a
 * tap. Nothing is reported until setOnClickOrslippingListener is called.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The home page header image (the city skin). A tap opens the skin's link, a horizontal slide
 * shows the next skin; both go to the listener.
 */
public class JourneyBgImageView extends ImageView {

    public interface JourneyBgImageViewListener {
        /** The header was tapped. */
        void toChangeHeadPage();

        /** The header was slid sideways. */
        void toChangeImgshade();
    }

    private JourneyBgImageViewListener listener;
    private final GestureDetector gestureDetector;

    public JourneyBgImageView(Context context) {
        this(context, null);
    }

    public JourneyBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // onDown must return true, or the detector drops the rest of the gesture and no
                // tap or fling is ever reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.toChangeHeadPage();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event was not seen. The fling counts only if
                // horizontal travel beats vertical travel, e.g. 120 px across against 40 px down;
                // otherwise returning false leaves the event to the base handler.
                if (listener != null && e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    listener.toChangeImgshade();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnClickOrslippingListener(JourneyBgImageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.toChangeHeadPage();
        }
        return true;
    }
}
