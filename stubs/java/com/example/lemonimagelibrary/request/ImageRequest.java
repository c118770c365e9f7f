// Stand-in for the lemon image loader (com.example.lemonimagelibrary): one image load, from a file
// or a URL, shown in an ImageView (placeholder first) or handed to a Callback on the main thread.
package com.example.lemonimagelibrary.request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.lemonimagelibrary.cache.CacheStrategy;
import com.example.lemonimagelibrary.loader.ImageLoader;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageRequest {

    public interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /** The source each view was last asked to show; a recycled row may be rebound before a load ends. */
    private static final Map<ImageView, String> sViewSources = new WeakHashMap<>();

    private String mSource;
    private int mPlaceholder;
    private CacheStrategy mCacheStrategy;

    public ImageRequest load(String url) {
        mSource = url;
        return this;
    }

    public ImageRequest load(File file) {
        mSource = file.getAbsolutePath();
        return this;
    }

    public ImageRequest placeholder(int resId) {
        mPlaceholder = resId;
        return this;
    }

    public ImageRequest cacheStrategy(CacheStrategy cacheStrategy) {
        mCacheStrategy = cacheStrategy;
        return this;
    }

    public void into(final ImageView imageView) {
        if (mPlaceholder != 0) {
            imageView.setImageResource(mPlaceholder);
        }
        final String source = mSource;
        sViewSources.put(imageView, source);
        ImageLoader.submit(source, mCacheStrategy, new Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (source != null && source.equals(sViewSources.get(imageView))) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    public void callback(Callback callback) {
        ImageLoader.submit(mSource, mCacheStrategy, callback);
    }
}
