package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small red dot that marks something new (the share entry, trip coins or coupons on the Me tab).
 * Draws a filled red circle as large as the view allows; callers show, hide and move it.
 */
public class ReddotView extends View {
    private static final int DEFAULT_SIZE_DP = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReddotView(Context context) {
        this(context, null);
    }

    public ReddotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReddotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
