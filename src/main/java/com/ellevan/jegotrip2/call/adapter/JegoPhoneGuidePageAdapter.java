/*
 * Supplies ViewPager pages that each show one drawable from the resource-id array given at
 * construction, one page per array entry. instantiateItem inflates the slide layout, sets the
 * image and adds the view to the pager. The inflated view itself is returned as the page key,
 * which is why isViewFromObject compares by identity and destroyItem removes that same object.
 */
package com.ellevan.jegotrip2.call.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellevan.jegotrip.R;

public class JegoPhoneGuidePageAdapter extends PagerAdapter {
    private Context context;
    private int[] res;

    public JegoPhoneGuidePageAdapter(Context context, int[] res) {
        this.context = context;
        this.res = res;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
        return res.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so the view is added to the container only once, by the explicit
        // addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_slide, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_slide);
        imageView.setImageResource(res[position]);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
