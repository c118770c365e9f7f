/*
 * Builds one image page per element of a JSONArray for a ViewPager. instantiateItem inflates
 * fragment_slide, tags its ImageView with the element and loads the element's imageurl through
 * ImageLoader, and destroyItem removes the page again. Each page view serves as its own key
 * object, which isViewFromObject checks by identity.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.util.Tools;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;

public class SlideAdapter extends PagerAdapter {

    private Context context;
    private JSONArray datas;


    public SlideAdapter(Context context, JSONArray datas) {
        this.context = context;
        this.datas = datas;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        View view = LayoutInflater.from(context).inflate(R.layout.fragment_slide, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_slide);

        // If the element or its imageurl cannot be read, the page is not added to the container
        // but is still returned as the key.
        try {
            imageView.setTag(datas.getJSONObject(position));

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(Tools.getFullUrl(datas.getJSONObject(position).getString("imageurl")), imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });

            container.addView(view);

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return view;
    }

    @Override
    public int getCount() {
        // datas must be non-null, and the page count follows its length at each call.
        return datas.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    // Here you remove the item you created in instantiateItem()
    @Override
    public void destroyItem(View container, int position, Object object) {
        // The key handed out by instantiateItem is the page view itself, so it can be cast and
        // removed directly.
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }
}
