package com.ellevan.jegotrip.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ellevan.jegotrip.ui.UIHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

public class BitmapUtils {

	private BitmapUtils() {
		// No-op
	}

	public static void copyStream(InputStream inputStream,
			OutputStream outputStream) throws IOException {

		byte[] readBuffer = new byte[1024 * 1024];

		int len;

		while ((len = inputStream.read(readBuffer)) != -1) {

			outputStream.write(readBuffer, 0, len);

		}
	}

	public static byte[] readFileBytes(File f) {

		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		OutputStream outputStream = null;
		try {

			// 读取本地文件

			inputStream = new BufferedInputStream(new FileInputStream(f));

			byteArrayOutputStream = new ByteArrayOutputStream();

			outputStream = new BufferedOutputStream(byteArrayOutputStream);
			copyStream(inputStream, outputStream);

			outputStream.flush();

			return byteArrayOutputStream.toByteArray();

		} catch (MalformedURLException e) {

			UIHelper.info(e.toString());

		} catch (IOException e) {

			UIHelper.info(e.toString());

		} finally {

			try {

				if (outputStream != null)

					outputStream.close();

				if (inputStream != null)

					inputStream.close();

			} catch (IOException e) {

				UIHelper.info(e.toString());

			}

		}

		return null;

	}

	/**
	 * Calculate an inSampleSize for use in a
	 * {@link BitmapFactory.Options} obj in order to load a bitmap file
	 * efficiently.
	 *
	 *
	 * @param options
	 *            An options obj with out* params already populated (run through
	 *            a decode* method with inJustDecodeBounds==true
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @return The value be used as inSampleSize
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	private static Bitmap scaleBitmap(Bitmap originalBitmap, int reqWidth,
			int reqHeight) {
		Bitmap result = Bitmap.createScaledBitmap(originalBitmap, reqWidth,
				reqHeight, false);

		if (originalBitmap != result) {
			originalBitmap.recycle();
		}
		return result;
	}

	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap originalBitmap = BitmapFactory.decodeFile(filePath, options);
		if (originalBitmap == null) {
			return null;
		} else {
			return scaleBitmap(originalBitmap, reqWidth, reqHeight);
		}
	}

}
