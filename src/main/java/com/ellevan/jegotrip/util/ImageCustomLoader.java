/*
 * Shows images through the Universal Image Loader singleton and initialises it lazily with the
 * default configuration from the first ImageView's context. Both display methods resolve the uri
 * through Tools.getFullUrl. The placeholder variant also caches in memory and on disk, and shows
 * the given resource for empty or failed uris.
 */
package com.ellevan.jegotrip.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageCustomLoader {
    private static ImageLoader imageLoader;

    public static void display(ImageView imageView, String uri, int placeholderRes) {
        // The static field doubles as the initialised flag, so init runs once per process; later
        // calls skip it even when they pass a different view.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            init(imageView.getContext());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .build();
        imageLoader.displayImage(Tools.getFullUrl(uri), imageView, options);
    }

    public static void displayWithPlaceholder(ImageView imageView, String uri, int placeholderRes) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            init(imageView.getContext());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        imageLoader.displayImage(Tools.getFullUrl(uri), imageView, options);
    }


    /**
     * init uses the imageLoader field, so that field must be set first, as both display methods do
     * before calling it.
     */
    public static void init(Context context) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }
}
