package com.ellevan.jegotrip.homepage;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.c_2;
import com.a.a.d.b.h_2;
import com.a.a.h.f_2;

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
        // A new options object is built on every call, and defaultRes is passed to both f and h.
        f_2 options = new f_2()
                .m()
                .f(defaultRes)
                .h(defaultRes)
                .b(h_2.b);
        c_2.c(context).g().a(url).a(options).a(headImg);
    }
}
