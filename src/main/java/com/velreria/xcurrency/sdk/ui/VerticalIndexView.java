/*
 * Draws each character of an index string on its own row, centred horizontally, and turns touches
 * into the character under the finger. setIndex stores the string, measures per-character widths
 * for drawing and requests a new layout. onMeasure sizes the view to the widest character and the
 * stack of rows, or to zero when the string is empty. indexAt maps touch positions to rows using
 * the same row height and spacing as onDraw, and onTouchEvent forwards the result to an
 * IndexTouchListener.
 */
package com.velreria.xcurrency.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velreria.xcurrency.sdk.R;
import com.velreria.xcurrency.sdk.util.DensityUtil2;

@SuppressWarnings("ResourceType")
public class VerticalIndexView extends View {

    private Paint paint;
    /**
     * Row height in pixels from the font metrics, rounded up.
     */
    private int textHeight;
    private int textSpacing;
    /**
     * Per-character widths from setIndex, used by onDraw for centring.
     */
    private float[] charWidths;
    private String index;
    private IndexTouchListener touchListener = null;

    public VerticalIndexView(Context context) {
        this(context, null);
    }

    public VerticalIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes fall back to 12 dp text, black colour and 1 dp between rows.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalIndexView);
        int textSize = ta.getDimensionPixelSize(R.styleable.VerticalIndexView_viv_textSize,
                DensityUtil2.dp2px(context, 12.0F));
        int color = ta.getColor(R.styleable.VerticalIndexView_viv_textColor, Color.BLACK);
        textSpacing = ta.getDimensionPixelSize(R.styleable.VerticalIndexView_viv_textVerticalSpace,
                DensityUtil2.dp2px(context, 1.0F));
        ta.recycle();
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With ascent -11.2, descent 2.9 and leading 0 the sum is 14.1, which becomes 15.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent + fm.leading);
        setClickable(true);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    /**
     * Maps a y position to a character. The first row spans from 0 to the top padding plus
     * textHeight plus half the spacing, middle rows span textHeight plus the full spacing, and the
     * last row runs to the bottom of the view. Returns 0 when the index is empty or nothing
     * matches. With textHeight 14, spacing 2 and no padding, row 0 is [0, 15) and row 1 is
     * [15, 31).
     */
    private char indexAt(float yValue) {
        if (TextUtils.isEmpty(index)) {
            return 0;
        }
        float top = 0;
        for (int i = 0; i < index.length(); ++i) {
            if (0 == i) {
                // textSpacing / 2 is integer division: a spacing of 3 adds 1.
                if (yValue >= top && yValue < top + getPaddingTop() + textHeight + textSpacing/2) {
                    return index.charAt(i);
                }
                top += getPaddingTop() + textHeight + textSpacing / 2;
            } else if (i >= index.length() - 1) {
                if (yValue >= top && yValue < getHeight()) {
                    return index.charAt(i);
                }
            } else if (yValue >= top && yValue < (top + textHeight + textSpacing)) {
                return index.charAt(i);
            } else {
                top += textHeight + textSpacing;
            }
        }
        // Zero also covers a y above the view and a y at or past its height.
        return 0;
    }

    /**
     * Float.MIN_VALUE is the smallest positive float rather than the most negative, so the result
     * is never below it.
     */
    private float maxOf(float[] table) {
        float max = Float.MIN_VALUE;
        for (float value :
                table) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Start and end padding are used from API 17, left and right before that. Width is both
     * paddings plus the widest character. Padding 4 and 4 with a widest character of 9.3 px gives
     * 4 + 4 + 10 = 18. An AT_MOST limit of 12 cuts that to 12, and EXACTLY replaces it with the
     * spec size.
     */
    private int measureWidth(int measureSpec) {
        int startPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? getPaddingStart() : getPaddingLeft();
        int endPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? getPaddingEnd() : getPaddingRight();
        int indexWidth = getIndexTextWidth();
        int resultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int width = startPadding + endPadding + indexWidth;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                resultWidth = specSize;
                break;
            case MeasureSpec.AT_MOST:
                resultWidth = Math.min(specSize, width);
                break;
            default:
                resultWidth = width;
                break;
        }
        return resultWidth;
    }

    /**
     * Called only for a non-empty index. Twenty-six rows of height 14 with spacing 2 and no
     * padding need 26 × 14 + 25 × 2 = 414 px, since no spacing follows the last row.
     */
    private int measureHeight(int measureSpec) {
        int contentHeight = getPaddingTop() + getPaddingBottom() + textHeight * index.length()
                + (index.length() - 1) * textSpacing;
        int resultHeight;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                resultHeight = Math.min(specSize, contentHeight);
                break;
            case MeasureSpec.EXACTLY:
                resultHeight = specSize;
                break;
            default:
                resultHeight = contentHeight;
                break;
        }
        return resultHeight;
    }

    /**
     * Recomputes the widths with the current paint rather than reading charWidths.
     */
    private int getIndexTextWidth() {
        int width = 0;
        if (!TextUtils.isEmpty(index)) {
            float[] widths = new float[index.length()];
            paint.getTextWidths(index, widths);
            width = (int) Math.ceil(maxOf(widths));
        }
        return width;
    }

    public void clearListener() {
        touchListener = null;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(index)) {
            return;
        }
        int startPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? getPaddingStart() : getPaddingLeft();
        int endPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? getPaddingEnd() : getPaddingRight();
        float availableWidth = getWidth() - startPadding - endPadding;
        float top = getPaddingTop();
        // i advances inside the drawText call, which draws the single character from i to i + 1.
        for (int i = 0; i < index.length();) {
            float x = startPadding;
            float width = charWidths[i];
            // A character wider than the available space starts at the start padding instead of
            // being centred.
            if (width < availableWidth) {
                x += (availableWidth - width) / 2;
            }
            // ascent is negative, so the baseline sits that far below the row's top and the
            // glyph's top lines up with the row's top.
            float y = top - paint.ascent();
            canvas.drawText(index, i, ++i, x, y, paint);
            top += textHeight + textSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measurement runs first, and its size is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (TextUtils.isEmpty(index)) {
            // An empty index takes no space.
            setMeasuredDimension(0, 0);
        } else {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (null != touchListener) {
                    touchListener.onIndexUp();
                }
                break;
            // The down event is reported even when no row matches, with a zero character; moves
            // outside all rows are not reported.
            case MotionEvent.ACTION_DOWN:
                if (null != touchListener) {
                    char indexChar = indexAt(y);
                    touchListener.onIndexDown(indexChar, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != touchListener) {
                    char indexChar = indexAt(y);
                    if (indexChar > 0) {
                        touchListener.onIndexMove(indexChar, x, y);
                    }
                }
                break;
            default:
                break;
        }
        // The view is clickable, so the base class returns true and the rest of the gesture keeps
        // arriving here.
        return super.onTouchEvent(event);
    }

    /**
     * Widths are measured here with the paint as it is now. requestLayout is needed because both
     * measured sizes depend on the string.
     */
    public void setIndex(String index) {
        this.index = index;
        charWidths = new float[index.length()];
        paint.getTextWidths(index, charWidths);
        requestLayout();
    }

    public void setTouchEventListener(IndexTouchListener listener) {
        touchListener = listener;
    }

    public interface IndexTouchListener {

        void onIndexDown(char value, float x, float y);

        void onIndexMove(char value, float x, float y);

        void onIndexUp();
    }
}
