/*
 * Draws its own background: onDraw fills a rounded rectangle below a band arrowHeight pixels tall
 * and a triangle reaching up into that band, then lets the text view draw its text on top.
 */
package com.ellevan.jegotrip.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带箭头的说明气泡: 文字在圆角框内, 框顶部有一个向上的箭头, 箭头的横向位置是控件宽度的比例
 * (setRelativePosition, 0~1, 默认居中)
 */
public class ArrowTextView extends AppCompatTextView {
    private static final int BUBBLE_COLOR = Color.parseColor("#FFF6E5");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Fraction of the width at which the arrow tip sits.
     */
    private float relativePosition = 0.5f;
    /**
     * Serves as both the arrow's height and half its base width: 6 dp scaled by density, which is
     * 12 px at density 2.
     */
    private final float arrowHeight;
    private final float radius;

    public ArrowTextView(Context context) {
        this(context, null);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        radius = 4 * density;
        paint.setColor(BUBBLE_COLOR);
        paint.setStyle(Paint.Style.FILL);
        // Adds the arrow band to the top padding once, so the text starts below the triangle.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setRelativePosition(float relativePosition) {
        this.relativePosition = Math.max(0f, Math.min(1f, relativePosition));
    }

    public float getRelativePosition() {
        return relativePosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        rect.set(0, arrowHeight, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The tip is clamped so the whole base stays inside the view. With width 200 and
        // arrowHeight 12, position 0 gives x = 12 and position 1 gives x = 188.
        float x = Math.max(arrowHeight, Math.min(width - arrowHeight, width * relativePosition));
        path.reset();
        path.moveTo(x - arrowHeight, arrowHeight);
        path.lineTo(x, 0);
        path.lineTo(x + arrowHeight, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        // Called last so the text is drawn over the bubble.
        super.onDraw(canvas);
    }
}
