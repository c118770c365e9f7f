/*
 * Renders images loaded by Universal Image Loader with a separate radius for each corner and an
 * optional inset margin. display wraps the bitmap in a CornerDrawable, which paints it through a
 * clamped BitmapShader. Whenever the drawable's bounds change, it recomputes the inset target
 * rectangle and a matrix that fits the bitmap into it. draw then fills a rounded path with that
 * shader.
 */
package com.ellevan.jegotrip.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 圆角图片
 */
public class CornorBitmapDisplayer implements BitmapDisplayer {

	private int mTopLeftRadius;
	private int mTopRightRadius;
	private int mBottomLeftRadius;
	private int mBottomRightRadius;
	private int mMarginPixels;

	/**
	 * The radii go in clockwise order (top-left, top-right, bottom-right, bottom-left), and the
	 * margin is 0.
	 */
	public CornorBitmapDisplayer(int topLeftRadius, int topRightRadius,
			int bottomRightRadius, int bottomLeftRadius) {
		this(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius,
				0);
	}

	public CornorBitmapDisplayer(int topLeftRadius, int topRightRadius,
			int bottomRightRadius, int bottomLeftRadius, int marginPixels) {
		this.mTopLeftRadius = topLeftRadius;
		this.mTopRightRadius = topRightRadius;
		this.mBottomRightRadius = bottomRightRadius;
		this.mBottomLeftRadius = bottomLeftRadius;
		this.mMarginPixels = marginPixels;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {

		// Only an ImageViewAware is accepted, and any other ImageAware raises an exception before
		// anything is set.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException(
					"ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.setImageDrawable(new CornerDrawable(bitmap,
				mTopLeftRadius, mTopRightRadius, mBottomRightRadius,
				mBottomLeftRadius, mMarginPixels));
	}

	protected static class CornerDrawable extends Drawable {

		private int mTopLeftRadius;

		private int mTopRightRadius;

		private int mBottomLeftRadius;

		private int mBottomRightRadius;

		private int mMargin;

		/**
		 * mRect stays at 0,0,0,0 until onBoundsChange runs, so nothing is visible before bounds
		 * are set.
		 */
		private final RectF mRect = new RectF(), mBmpRect;

		private final BitmapShader bitmapShader;

		private final Paint paint;

		public CornerDrawable(Bitmap bitmap, int topLeftRadius,
				int topRightRadius, int bottomRightRadius, int bottomLeftRadius,
				int margin) {
			mTopLeftRadius = topLeftRadius;
			mTopRightRadius = topRightRadius;
			mBottomRightRadius = bottomRightRadius;
			mBottomLeftRadius = bottomLeftRadius;
			mMargin = margin;

			bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			// The margin is also cut from the source: a 100x80 bitmap with margin 5 gives
			// 5,5,95,75.
			mBmpRect = new RectF(mMargin, mMargin, bitmap.getWidth()
					- mMargin, bitmap.getHeight() - mMargin);

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(bitmapShader);
		}

		@Override
		public void draw(Canvas canvas) {
			Path path = new Path();
			// Path.addRoundRect takes an x and a y radius per corner, in the order top-left,
			// top-right, bottom-right, bottom-left. Equal pairs give circular corners.
			float[] cornerRadius = new float[] { mTopLeftRadius,
					mTopLeftRadius, mTopRightRadius, mTopRightRadius,
					mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius,
					mBottomLeftRadius };

			path.addRoundRect(mRect, cornerRadius, Path.Direction.CW);
			canvas.drawPath(path, paint);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			// Bounds of 200x100 with margin 10 give a target of 10,10,190,90.
			mRect.set(mMargin, mMargin, bounds.width() - mMargin,
					bounds.height() - mMargin);

			Matrix shaderMatrix = new Matrix();
			// CENTER keeps the aspect ratio. For example, a 90x70 source fitted into 180x80 scales
			// by min(2, 1.14) = 1.14, giving about 103x80 centered horizontally, and CLAMP
			// stretches the edge pixels into the sides.
			shaderMatrix.setRectToRect(mBmpRect, mRect, Matrix.ScaleToFit.CENTER);
			bitmapShader.setLocalMatrix(shaderMatrix);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// The result is reported as translucent because the cut corners are transparent.
			return PixelFormat.TRANSLUCENT;
		}
	}

}
