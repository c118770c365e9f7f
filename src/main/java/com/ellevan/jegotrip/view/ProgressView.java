/*
 * Draws a horizontal usage bar whose filled width is currentCount as a fraction of maxCount,
 * coloured by how full it is. setCurrentCount caps the value at maxCount and requests a redraw.
 * onMeasure records the size that onDraw then paints into.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
	private static final int[] SECTION_COLORS = new int[] {
			Color.parseColor("#65B9F8"), Color.parseColor("#FFE16C"),
			Color.parseColor("#FF7B7B") };

	private Paint mPaint;

	private int mHeight;
	private int mWidth;

	private float maxCount;

	private float currentCount;

	public ProgressView(Context context) {
		super(context);
		initView(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
	}

	private int dipToPx(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero: with density 1.5, 15 dip gives 22.5 + 0.5 = 23 px.
		return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		System.out.println("max=" + maxCount + "  current=" + currentCount);

		// A grey rectangle over the full area, followed by a white one inset by 2 px, leaves a 2
		// px grey border.
		mPaint.setColor(Color.rgb(204, 204, 204));
		RectF rec = new RectF(0, 0, mWidth, mHeight);
		canvas.drawRect(rec, mPaint);

		mPaint.setColor(Color.WHITE);
		RectF rec2 = new RectF(2, 2, mWidth - 2, mHeight - 2);
		canvas.drawRect(rec2, mPaint);

		float rate = currentCount / maxCount;

		// The fill's right edge is (mWidth - 2) scaled by rate; with a width of 200 and a rate of
		// 0.5 it ends at 99.
		RectF rec3 = new RectF(2, 2, (mWidth - 2) * rate, mHeight - 2);
		// Colour bands: a rate of 0 draws nothing visible, up to 0.8 uses the first colour, 1 or
		// more uses the third, and anything between uses the second. For example, 85 of 100 gives
		// 0.85 and the middle colour.
		if (rate <= 0.8f) {
			if (rate != 0) {
				mPaint.setColor(SECTION_COLORS[0]);
			} else {
				mPaint.setColor(Color.TRANSPARENT);
			}
		} else if (rate >= 1) {
			mPaint.setColor(SECTION_COLORS[2]);
		} else {
			mPaint.setColor(SECTION_COLORS[1]);
		}

		canvas.drawRect(rec3, mPaint);

	}

	public float getMaxCount() {
		return maxCount;
	}

	/**
	 * Does not redraw or re-clamp currentCount, so set the maximum before the current value.
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(float currentCount) {
		this.currentCount = currentCount >= maxCount ? maxCount : currentCount;
		invalidate();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpeSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpeSize = MeasureSpec.getSize(heightMeasureSpec);

		// An UNSPECIFIED width leaves the bar zero pixels wide.
		if (widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST) {
			mWidth = widthSpeSize;
		} else {
			mWidth = 0;
		}

		// Only an EXACTLY height is honoured; otherwise the bar is a fixed 15 dip tall.
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			mHeight = dipToPx(15);
		} else {
			mHeight = heightSpeSize;
		}

		setMeasuredDimension(mWidth, mHeight);
	}

}
