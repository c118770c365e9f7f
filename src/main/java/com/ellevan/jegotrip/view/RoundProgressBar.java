/*
 * Draws a circular progress ring. It paints a background circle in the back color, then an arc
 * starting at the top whose sweep is value/max of a full turn, in the front color. In text mode a
 * bold title and a subtitle are centered inside the ring. Colors, text sizes, border width and
 * mode are read once from XML attributes in the two-argument constructor. setMax has to come
 * before setValue, because setValue clamps against the current max, and setValue schedules a
 * redraw through postInvalidate.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ellevan.jegotrip.R;

public class RoundProgressBar extends View {

	private int mTextColor;
	private float mTextSize;
	/**
	 * 20% of the title text size, used to move the title baseline relative to the center.
	 */
	private int textHalfSize;
	private float mTextSizeSub;
	/**
	 * 60% of the subtitle text size, used to push the subtitle baseline below the center.
	 */
	private int textHalfSizeSub;
	private int mTextColorSub;
	private float mBorderWidth;
	/**
	 * Subtracted from the radius in onDraw: the stroke is centered on the circle path, so pulling
	 * it in by half its width keeps the whole ring inside the view.
	 */
	private float mHalfBorder;
	private int mBackColor;
	private int mFontColor;
	private Paint mPaint;

	private int max;
	private int value;
	private String title = "";
	private String subTitle = "";

	private int mMode;

	/* 开始的位置 */
	private int startPos = -90;

	private Paint.Style style;

	/**
	 * True only in STROKE_FILL mode. It is passed to drawArc as useCenter, so the progress is
	 * drawn as a pie wedge instead of an arc.
	 */
	private boolean isFill;
	private static final int STROKE = 0; // 空心
	private static final int STROKE_TEXT = 1; // 空心带字
	private static final int STROKE_FILL = 2; // 实心

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public int getMax() {
		return max;
	}

	public int getValue() {
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is used, and the same value serves as both x and y of the center, so the
		// ring assumes a square view.
		int center = (int) (getWidth() * 0.5f);// 进度条中心点
		int radius = (int) (center - mHalfBorder);// 半径
		mPaint.setColor(mBackColor);
		mPaint.setStyle(style);
		mPaint.setStrokeWidth(mBorderWidth);
		mPaint.setAntiAlias(true);// 设置画笔为抗锯齿
		canvas.drawCircle(center, center, radius, mPaint); // 画出圆圈
		// Integer percent truncates. For example, value 1 with max 3 gives 33, and the sweep below
		// becomes (int) 118.8 = 118 degrees.
		int percent = (int) (value * 100.0f / max);
		/**
		 * 绘制标题
		 */
		if (mMode == STROKE_TEXT) {
			// 字体不需要边框
			mPaint.setStrokeWidth(0);
			mPaint.setColor(mTextColor);
			mPaint.setTextSize(mTextSize);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			float textWidth = mPaint.measureText(title);// 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

			// With a subtitle, the title sits higher to make room below it. With text size 40,
			// textHalfSize is 8, so the baseline is at center-2 with a subtitle and center+6
			// without one.
			if (!TextUtils.isEmpty(subTitle)) {
				// 画两个标题
				canvas.drawText(title, center - textWidth * 0.5f, (center - textHalfSize + 6), mPaint); // 画出标题
			} else {
				canvas.drawText(title, center - textWidth * 0.5f, (center - textHalfSize + 14), mPaint); // 画出标题
			}
			// 画第2个标题
			mPaint.setStrokeWidth(0);
			mPaint.setColor(mTextColorSub);
			mPaint.setTextSize(mTextSizeSub);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			float textWidthSub = mPaint.measureText(subTitle);// 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			// Also runs when the subtitle is empty; an empty string measures zero width and draws
			// nothing.
			canvas.drawText(subTitle, center - textWidthSub * 0.5f, (center + textHalfSizeSub + 14), mPaint); // 画出副标题
		}
		// A zero value leaves only the background circle and any text.
		if (value <= 0) {
			// 表示没有
			return;
		}
		mPaint.setStrokeWidth(mBorderWidth);
		mPaint.setColor(mFontColor);
		RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius); // 用于定义的圆弧的形状和大小的界限
		mPaint.setStyle(style);
		// drawArc measures angles clockwise from three o'clock, so startPos -90 starts the arc at
		// twelve o'clock.
		canvas.drawArc(oval, startPos, (int) (360 * percent / 100.0f), isFill, mPaint); // 根据进度画圆弧
	}

	/**
	 * 设置进度最大值
	 * @param max
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * 设置进度值
	 * @param value
	 * @param title
	 * @param subTitle
	 */
	public synchronized void setValue(int value, String title, String subTitle) {
		// Clamped to the range 0..max. With max 100, 150 becomes 100 and -5 becomes 0. While max
		// is still 0, every value becomes 0.
		this.value = Math.min(max, Math.max(0, value));
		this.title = title;
		// A null subtitle becomes empty, so onDraw picks the single-title layout.
		this.subTitle = subTitle == null ? "" : subTitle;
		postInvalidate();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		mBackColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_backColor, Color.WHITE);
		mFontColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_fontColor, Color.GRAY);
		mTextColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_textColor, Color.GRAY);
		mTextColorSub = mTypedArray.getColor(R.styleable.RoundProgressBar_rpb_textColorSub, Color.GRAY);

		// 标题1大小
		mTextSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpb_textSize,
				getResources().getDimensionPixelSize(R.dimen.round_progress_text_size));
		textHalfSize = (int) (mTextSize * 0.2f);
		// 标题2大小
		mTextSizeSub = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpb_textSizeSub, getResources()
				.getDimensionPixelSize(R.dimen.round_progress_text_size_sub));
		textHalfSizeSub = (int) (mTextSizeSub * 0.6f);

		mBorderWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpb_borderWidth,
				getResources().getDimensionPixelSize(R.dimen.round_progress_border_width));
		mHalfBorder = mBorderWidth * 0.5f;

		// The mode falls back to STROKE_TEXT when the attribute is absent.
		mMode = mTypedArray.getInteger(R.styleable.RoundProgressBar_rpb_mode, STROKE_TEXT);
		isFill = mMode == STROKE_FILL;
		// In fill mode, FILL_AND_STROKE applies to both the background circle and the progress
		// arc.
		style = isFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE;
		mTypedArray.recycle();
	}

}
