/*
 * Draws a vertical column of index labels, A to Z by default, and turns a finger sliding along it
 * into label picks. Drawing and touch share one slot geometry: the view height minus margin_60,
 * split evenly over indexString, starting margin_30 from the top. Each newly entered label goes to
 * the listener and to the optional TextView. Lifting or cancelling the touch clears the highlight.
 */
package com.ellevan.jegotrip.traffic.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class IndexSideBar extends View {
    /**
     * Labels in top-to-bottom order; the slot height in both onDraw and dispatchTouchEvent is
     * derived from this array's length.
     */
    public String[] indexString = {"A", "B","C","D","E", "F",  "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V","W", "X", "Y", "Z"};
    /**
     * Index of the highlighted label, or -1 while no touch is active.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public interface OnTouchingIndexChangedListener{
        void onTouchingIndexChanged(String s);
    }

    private OnTouchingIndexChangedListener onTouchingIndexChangedListener;

    public IndexSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexSideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Maps the touch y to an entry using the same slots onDraw uses: margin_30 from the top,
        // then one slot height per entry. Indexes outside the array are filtered below.
        final int top = (int) getResources().getDimension(R.dimen.margin_30);
        // For example, an 860 px view with margin_60 at 80 px gives singleHeight = 780 / 26 = 30;
        // with margin_30 at 40 px, a touch at y = 100 gives floor(60 / 30) = 2, which is label C.
        final int singleHeight = (getHeight() - (int) getResources().getDimension(R.dimen.margin_60)) / indexString.length;
        final int index = (int) Math.floor((y - top) / singleHeight);

        switch (action) {
            // UP and CANCEL clear the highlight; every other action keeps the pressed background.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Resetting to -1 lets the next press on the same label count as a change and
                // notify again.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // Notifies only when the finger enters a different slot, so sliding within one
                // slot stays silent; an out-of-range index leaves choose unchanged.
                if (oldChoose != index) {
                    if (index >= 0 && index < indexString.length) {
                        if (onTouchingIndexChangedListener != null) {
                            onTouchingIndexChangedListener
                                    .onTouchingIndexChanged(indexString[index]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(indexString[index]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = index;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, including the first down, so this view receives the
        // rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - (int) getResources().getDimension(R.dimen.margin_60);
        int width = getWidth();
        int singleHeight = height / indexString.length;
        for (int i = 0; i < indexString.length; i++) {
            // Style is set again for each label because paint.reset() at the end of the loop
            // clears it.
            paint.setColor(Color.rgb(106,99,197));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(24f);
            float xPos;
            float yPos;
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#FFFFFF"));
                paint.setFakeBoldText(true);
                xPos = width / 2 - paint.measureText(indexString[i]) / 2;
                // The baseline sits at the bottom of slot i: with the numbers used for the touch
                // example, C (i = 2) is drawn at 60 + 40 + 30 = 130, the lower edge of its touch
                // range of 100 to 130.
                yPos = singleHeight * i + (int) getResources().getDimension(R.dimen.margin_30) + Float.parseFloat(String.valueOf(singleHeight));
                canvas.drawText(indexString[i], xPos, yPos, paint);

            } else {
                xPos = width / 2 - paint.measureText(indexString[i]) / 2;
                yPos = singleHeight * i + (int) getResources().getDimension(R.dimen.margin_30) + Float.parseFloat(String.valueOf(singleHeight));
                canvas.drawText(indexString[i], xPos, yPos, paint);
            }
            paint.reset();
        }
    }

    /**
     * Redraws at once; choose is left as it is.
     */
    public void setIndexString(String[] indexString) {
        this.indexString = indexString;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingIndexChangedListener onTouchingIndexChangedListener) {
        this.onTouchingIndexChangedListener = onTouchingIndexChangedListener;
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }
}
