/*
 * Feeds a ViewPager with one image page per drawable id in res, so the page count is the array
 * length. instantiateItem inflates the slide layout, adds it to the container itself and returns
 * the view as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes the view from the pager.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;

public class JegoPhoneGuidePageAdapter extends PagerAdapter{

    private Context context;
    private int[] res;

    public JegoPhoneGuidePageAdapter(Context context,int[] res){
        this.context = context;
        this.res = res;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the container's layout params are applied, while addView below
        // does the actual attaching.
        View render = LayoutInflater.from(context).inflate(R.layout.fragment_slide, container,false);

        ((ImageView)render.findViewById(R.id.image_slide)).setImageResource(res[position]);

        container.addView(render);

        return render;
    }


    @Override
    public int getCount() {
        return res.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }
}
