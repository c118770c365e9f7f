/*
 * Builds one DisplayImageOptions when the class loads, for shared use by image loads. It has
 * memory and disk caching, RGB_565 bitmaps, a fallback drawable on load failure, and corners
 * rounded by cornerRadius on all sides.
 */
package com.ellevan.jegotrip.im.utils;

import android.graphics.Bitmap;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.CornorBitmapDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayImageOptionsUtil {
	public static DisplayImageOptions options;
	private static int cornerRadius = 8;

	static {
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnFail(R.drawable.address_link_bg)
		.displayer(new CornorBitmapDisplayer(cornerRadius, cornerRadius, cornerRadius, cornerRadius)).build();
	}

}
