/*
 * Shared base for the home-page banner views. Each subclass inflates its own layout, takes a title
 * through setTitle and a bean list through addDataToView, and reads screenWidth and density, which
 * the caller sets beforehand. addImage loads a URL into an image view with Glide through a
 * rounded-corner transform of radius 4, and does nothing for a null or empty URL.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.homepage.Bean.AdvBannerBean;
import com.ellevan.jegotrip.view.GlideRoundTransform;

import java.util.List;

public abstract class AdvBannerBaseView extends LinearLayout {
    protected Context mContext;
    /**
     * bannerLink starts empty and is overwritten by subclasses with the first bean's link.
     */
    protected String bannerLink = "";
    protected String title;
    protected int screenWidth;
    protected float density;
    private RequestOptions myOptions;

    public AdvBannerBaseView(Context context) {
        super(context);
    }

    public AdvBannerBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        myOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 4));//圆角
    }

    public abstract void setTitle(String title);
    public abstract void addDataToView(List<AdvBannerBean> advBannerBeanList);
    public void addImage(ImageView imageView,String url){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(mContext)
                .load(url)
                .apply(myOptions)
                .into(imageView);
    }
    public void setDensity(float density) {
        this.density = density;
    }
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
