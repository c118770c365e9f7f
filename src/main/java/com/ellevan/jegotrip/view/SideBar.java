/*
 * Vertical letter index drawn as equal-height rows, one row per entry of letters, which starts as
 * A–Z plus #. dispatchTouchEvent maps the touch y to a row through letterIndexAt. Each time the
 * row changes, it tells the listener and shows that letter in the optional TextView. Releasing or
 * cancelling clears the highlight and hides the TextView. choose holds the highlighted row, or -1
 * for none, and onDraw paints that row in a different colour.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的 A-Z 字母索引: 按住或滑过某个字母时通知监听者, 并在 TextView 中放大显示该字母.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Public, mutable array that each SideBar takes as its starting letters.
     */
    public static String[] defaultLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] letters = defaultLetters;
    private OnTouchingLetterChangedListener listener;
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    /**
     * 换一组索引字母(如在 A-Z 前加上 "实" 表示实用电话)
     */
    public void setIndexLetters(String[] indexLetters) {
        letters = indexLetters;
        invalidate();
    }

    public String[] getIndexLetters() {
        return letters;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (letters.length == 0) {
            return;
        }
        // Integer division leaves any spare pixels empty at the bottom, e.g. 500 px over 27
        // letters gives rows of 18 px.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDisplayMetrics().density * 11);
            float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
            // The text baseline sits at the bottom edge of the letter's row.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears colour, typeface, size and anti-aliasing, so each pass of the loop sets
            // them again from defaults.
            paint.reset();
        }
    }

    /**
     * 纵坐标 y 处的字母序号
     */
    int letterIndexAt(float y) {
        if (getHeight() <= 0 || letters.length == 0) {
            return -1;
        }
        // y is scaled over the full height rather than by singleHeight. For example, y 250 in a
        // 500 px view with 27 letters gives 13, which is N. Truncation maps a y slightly above the
        // top to row 0, and any result outside 0 to length-1 gives -1.
        int index = (int) (y / getHeight() * letters.length);
        return index >= 0 && index < letters.length ? index : -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int index = letterIndexAt(event.getY());
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Only a move to a different valid row notifies, so holding on one letter reports it once.
        // Moving off the view keeps the last letter chosen until release.
        if (index != choose && index != -1) {
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letters[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        return true;
    }
}
