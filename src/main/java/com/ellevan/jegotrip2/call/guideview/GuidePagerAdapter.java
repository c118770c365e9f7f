/*
 * Serves the given fragments to a ViewPager by position, one page per list entry.
 */
package com.ellevan.jegotrip2.call.guideview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ellevan.jegotrip.fragment.BaseFragment;

import java.util.List;

/**
 * 电话页引导的各页.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;
    private final Context mContext;

    public GuidePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, Context context) {
        super(fm);
        // Keeps the caller's list itself, not a copy. Changing that list later changes the page
        // count and the pages, but the ViewPager only picks this up after notifyDataSetChanged().
        mFragments = fragments;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is held yet, so a
        // list entry replaced later may not be shown.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
