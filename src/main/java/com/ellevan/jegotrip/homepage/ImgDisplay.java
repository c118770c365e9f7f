/*
 * Loads an image URL into an ImageView with Glide, center-cropping it and showing defaultRes both
 * while it loads and when the load fails.
 */
package com.ellevan.jegotrip.homepage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * ImageView通用的展示图片格式
 * 公用的展示图片工具类
 *
 */
public class ImgDisplay {
    /**
     * 公用的展示图片方法
     *
     * @param context    上下文信息
     * @param url        图片的url资源地址
     * @param headImg    图片需要展示的ImageView控件
     * @param defaultRes 默认的图片资源
     */
    public static void display(Context context, String url, ImageView headImg, int defaultRes) {
        // DiskCacheStrategy.NONE stores nothing on disk, so showing the same URL again goes back
        // to the network unless Glide's memory cache still holds it.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultRes)
                .error(defaultRes)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asDrawable().load(url).apply(options).into(headImg);
    }
}
