/*
 * Sizes itself from its background drawable, when one is set. It takes the width it is offered and
 * sets the height from the drawable's aspect ratio, so the image keeps its shape. Without a
 * background it measures like a plain view.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description 图片控件
 */
public class CustomImageView extends View {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置view宽和高，保证图片不变形
		Drawable mDrawable = getBackground();
		if (mDrawable != null) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Example: width 300 and a 200x100 drawable give height 300*100/200 = 150; an
			// intrinsic width of zero or less is treated as 1 so the division cannot be by zero.
			int height = (int) width * mDrawable.getIntrinsicHeight()
					/ (mDrawable.getIntrinsicWidth() <= 0 ? 1 : mDrawable
							.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
