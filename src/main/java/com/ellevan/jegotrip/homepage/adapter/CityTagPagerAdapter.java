/*
 * Serves a fixed list of prebuilt views as ViewPager pages, adding a page's view to the container
 * when the page is created and removing it when the page is destroyed.
 */
package com.ellevan.jegotrip.homepage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CityTagPagerAdapter extends PagerAdapter {
    private List<View> mViews = new ArrayList<>();

    public CityTagPagerAdapter(List<View> views){
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }
}
