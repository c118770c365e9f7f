/*
 * Image view whose mask is an opaque black oval filling the view bounds, built by createMask on
 * top of MaskedImage.
 */
package com.ellevan.jegotrip.helpdesk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		// Sized to the current view, so a 100×60 view gets an ellipse and a square view a circle.
		// A width or height of 0, as before layout, makes createBitmap throw
		// IllegalArgumentException.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff000000);

		final float width = getWidth();
		float height = getHeight();

		RectF ovalRect = new RectF(0, 0, width, height);
		canvas.drawOval(ovalRect, paint);

		return mask;
	}
}
