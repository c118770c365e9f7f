/*
 * Draws a full background ring and, over it, a foreground arc whose sweep is the stored percent of
 * 360 degrees. setPercent clamps its value, setColor replaces both colours, and each then calls
 * invalidate so onDraw repaints with the new values.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度: 背景圆环上按百分比画出前景弧(剩余通话分钟的占比).
 */
public class CirclePercentView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPercent;
    private int mColor = Color.parseColor("#3399ff");
    private int mBgColor = Color.parseColor("#4dffffff");

    public CirclePercentView(Context context) {
        super(context);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0-100, 超出的按边界值
     */
    public void setPercent(int percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return mPercent;
    }

    public void setColor(int color, int bgColor) {
        mColor = color;
        mBgColor = bgColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 4 dp in pixels. The rect is inset by one stroke inside the square of the
        // smaller side, so the stroke, which is centred on the rect edge, stays inside the view.
        float stroke = getResources().getDisplayMetrics().density * 4;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(stroke, stroke, size - stroke, size - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mBgColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mColor);
        // Angle -90 is the top, and the arc runs clockwise; e.g. percent 25 sweeps 360 * 25 / 100
        // = 90 degrees.
        canvas.drawArc(mRect, -90, 360f * mPercent / 100f, false, mPaint);
    }
}
