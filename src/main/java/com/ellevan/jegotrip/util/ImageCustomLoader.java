package com.ellevan.jegotrip.util;

import android.content.Context;
import android.widget.ImageView;

import f.m.a.b.DisplayImageOptions;
import f.m.a.b.ImageLoader;
import f.m.a.b.ImageLoaderConfiguration;

public class ImageCustomLoader {
    private static ImageLoader imageLoader;

    public static void display(ImageView imageView, String uri, int placeholderRes) {
        // Only the first call initialises the loader, using the first view's context; later calls
        // reuse that configuration.
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            init(imageView.getContext());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .d(true)
                .build();
        imageLoader.displayImage(Tools.getFullUrl(uri), imageView, options);
    }

    public static void displayWithPlaceholder(ImageView imageView, String uri, int placeholderRes) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            init(imageView.getContext());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .b(placeholderRes)
                .c(placeholderRes)
                .a(true)
                .c(true)
                .d(true)
                .build();
        imageLoader.displayImage(Tools.getFullUrl(uri), imageView, options);
    }


    /**
     * imageLoader must already be assigned, and only the display methods assign it.
     */
    public static void init(Context context) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }
}
