package com.ellevan.jegotrip.translation.phototranslate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 翻译页（语音、文字、拍照）的页面适配器
 */
public class AllTranslateAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public AllTranslateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
