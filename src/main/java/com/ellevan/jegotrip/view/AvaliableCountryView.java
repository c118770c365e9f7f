/*
 * Draws the letter index beside a country list and turns touches on it into letters. Each touch
 * event's y position is mapped to one of the evenly spaced letter slots. A letter is reported to
 * the listener and shown in the optional centre TextView only when the finger moves onto a new
 * slot. Lifting or cancelling the touch clears the choice and hides the centre view.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside the country list: touching or sliding over a letter reports it, and
 * the letter is shown large in the centre view while the finger is down.
 */
public class AvaliableCountryView extends View {

    /**
     * Drawn top to bottom in this order, and a touch finds its letter by the same index, so
     * reordering this array changes both.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView centerView;
    /**
     * Index of the letter under the finger, or -1 when no finger is down.
     */
    private int chosen = -1;

    public AvaliableCountryView(Context context) {
        super(context);
    }

    public AvaliableCountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvaliableCountryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView centerView) {
        this.centerView = centerView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This maps y to one of the equal-height slots. For example, with a height of 540, y = 100
        // gives 100 / 540 * 27 = 5.0, which is "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (centerView != null) {
                centerView.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (centerView != null) {
                centerView.setText(LETTERS[index]);
                centerView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // The view returns true for every event, so it keeps receiving MOVE and UP events after
        // DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.WHITE : Color.GRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // Each letter is drawn on a baseline 20% of a slot above the bottom of its slot, and
            // centred horizontally by its measured width.
            canvas.drawText(LETTERS[i], x, slot * (i + 1) - slot * 0.2f, paint);
        }
    }
}
