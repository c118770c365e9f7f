/*
 * Draws rings around a fixed centre whose radii grow with a volume value, in a red or purple
 * palette. Callers push a level through invalidate(int), which triples it and stamps the update
 * time. start runs a timer that checks every 500 ms and, once no level has arrived for over 500
 * ms, steps the volume by 20. It then posts a message so the redraw happens on the view's thread.
 * stop cancels the timer and drops the handler, and start rebuilds both, so the pair can be called
 * in turn repeatedly.
 */
package com.ellevan.jegotrip.view;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 发散效果的圆
 * 
 *               使用的时候首先设置其中心坐标和半径(默认为10 ，10 ，120) ，
 *               可以设置颜色(RED 或 PURPLE)，其次就可以启动和停止动画
 *               ，动画将持续发散进行，直到调用停止函数。
 */
public class DiffuseView extends View {
	/**
	 * 圆心X坐标
	 */
	private float mCoreCenterX = 10;
	/**
	 * 圆心Y坐标
	 */
	private float mCoreCenterY = 10;
	/**
	 * 圆半径
	 */
	private float mCoreRadius = 120;

	private AnimatorSet animSet;
	private Paint mPaint;
	/**
	 * 内圈圆半径
	 */
	private float innerCircleRadius = 10;
	/**
	 * Written by invalidate(int) and by the timer thread and read by onDraw; volatile makes the
	 * latest write visible across threads.
	 */
	private volatile int volume = 0;
	public static final int RED = 1;
	public static final int PURPLE = 2;

	/**
	 * stop() cancels this timer and sets it to null; start() creates a new one when needed.
	 */
	Timer timer = new Timer();
	/**
	 * Time of the last start or volume update; the timer only steps the volume once this is more
	 * than 500 ms old.
	 */
	private long interval = 0;
	private int color = RED;

	/**
	 * Counts draws so the inner ring radius is recomputed only on every other onDraw and lags
	 * behind the outer ring.
	 */
	private int frequence = 1;

	public DiffuseView(Context context, float centerX, float centerY,
			float radius) {

		this(context, null);
		this.mCoreCenterX = centerX;
		this.mCoreCenterY = centerY;
		this.mCoreRadius = radius;
	}

	public DiffuseView(Context context) {
		this(context, null);
	}

	public DiffuseView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	/**
	 * Every other constructor ends up here, so the paints exist before any draw.
	 */
	public DiffuseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private TimeInterpolator interpolatorType = new LinearInterpolator();

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	/**
	 * When distance and volume differ by more than 20, the result is volume plus half the gap
	 * toward distance: volume 50 and distance 80 give 65.
	 */
	private int dealWithValue(int distance) {
		int delta = Math.abs(distance - volume);
		if (delta > 20) {
			distance = volume > distance ? volume - delta / 2 : volume
					+ delta / 2;
		} else if (delta > 10) {
			distance = volume > distance ? volume - delta : volume + delta;
		}
		return distance;
	}

	/**
	 * Carries timer ticks to the thread that created the view. The view then redraws with the
	 * current volume.
	 */
	private Handler handler = newHandler();

	private Handler newHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					invalidate();
				}
			}
		};
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);

		yPaint = new Paint();
		yPaint.setAntiAlias(true);
		yPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	private Paint yPaint;

	public void start() {
		interval = System.currentTimeMillis();
		if (handler == null) {
			handler = newHandler();
		}
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// 超过 500ms 未更新音量时自动起伏
				synchronized (DiffuseView.this) {
					if (System.currentTimeMillis() - interval > 500) {
						// Keeps the level swinging: from 60 it rises to 80, and from 80 it falls
						// back to 60 because 100 exceeds 90.
						if (volume + 20 > 90) {
							volume = volume - 20;
						} else {
							volume = volume + 20;
						}
						// Read once into a local, so a stopTimer on another thread that clears the
						// field cannot null it between the check and the call.
						Handler h = handler;
						if (h != null) {
							h.sendEmptyMessage(0);
						}
					}
				}
			}
		}, 500, 500);
		invalidate();
	}

	/**
	 * 停止
	 */
	public void stop() {
		stopTimer();
	}
	
	/**
	 * Removing pending messages drops a redraw queued before stop, and clearing both fields tells
	 * start it must create them again.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (handler != null) {
			handler.removeMessages(0);
			handler = null;
		}
	}

	public int getColor() {
		return color;
	}

	public synchronized void invalidate(int volume) {
		// Example: a level of 10 becomes 30, and resetting interval holds off the timer's own
		// stepping for another 500 ms.
		this.volume = volume*3;
		interval = System.currentTimeMillis();
		invalidate();
	}

	public void StartAnimation() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (color == PURPLE) {
			mPaint.setARGB(66, 116, 66, 176);
			mPaint.setStrokeWidth(0.5f);
			// The palettes differ in scale and alpha: with radius 120 and volume 30, the purple
			// outer ring is 120 + 36 + 60 = 216, while red uses 1.5 and gives 225.
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					this.mCoreRadius + (int) (volume * 1.2) + 60, mPaint);

			yPaint.setARGB(15, 116, 66, 176);
			// A filled disc 0.7 pixels inside the stroke tints the ring's area with a low alpha.
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					this.mCoreRadius + (int) (volume * 1.2) + 60 - 0.7f, yPaint);

			if (frequence == 2) {
				frequence = 1;
				// Example: radius 120 and volume 30 give an inner ring of 120 + 90/2 = 165.
				innerCircleRadius = this.mCoreRadius + (volume + 60) / 2.0f;
			}

			mPaint.setARGB(38, 116, 66, 176);
			mPaint.setStrokeWidth(0.5f);
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					innerCircleRadius, mPaint);

			yPaint.setARGB(15, 116, 66, 176);
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					innerCircleRadius - 0.7f, yPaint);

			frequence++;
		} else {
			mPaint.setARGB(66, 213, 60, 132);
			mPaint.setStrokeWidth(0.5f);
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					this.mCoreRadius + (int) (volume * 1.5) + 60, mPaint);

			yPaint.setARGB(15, 213, 60, 132);
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					this.mCoreRadius + (int) (volume * 1.5) + 60 - 0.7f, yPaint);

			if (frequence == 2) {
				frequence = 1;
				innerCircleRadius = this.mCoreRadius + (volume + 60) / 2.0f;
			}

			mPaint.setARGB(66, 213, 60, 132);
			mPaint.setStrokeWidth(0.5f);
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					innerCircleRadius, mPaint);

			yPaint.setARGB(20, 213, 60, 132);
			canvas.drawCircle(this.mCoreCenterX, this.mCoreCenterY,
					innerCircleRadius, yPaint);

			frequence++;
		}

		super.onDraw(canvas);
	}

	public void setColor(int color) {
		this.color = color;
	}

}
