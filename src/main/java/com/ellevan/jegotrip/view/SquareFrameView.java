/*
 * A plain View that measures itself as a square: the side is the width size from the parent's
 * measure spec, whatever height the parent offers.
 */
package com.ellevan.jegotrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义的正方形View
 * 会拿出其布局的宽度然后使得高度和宽度一致
 */
public class SquareFrameView extends View {
	public SquareFrameView(Context context) {
		super(context);
	}


	public SquareFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//取宽度的尺寸同时作为宽和高，高度参数被忽略
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Padding, minimum size and the spec mode are not applied here, so the side equals the
		// width spec size exactly as given.
		setMeasuredDimension(widthSize, widthSize);
	}
}
