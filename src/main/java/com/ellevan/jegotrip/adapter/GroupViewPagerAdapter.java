/*
 * Feeds a fixed list of prebuilt page views to a ViewPager. Each page is added to the container
 * when it is instantiated and removed when it is destroyed.
 */
package com.ellevan.jegotrip.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GroupViewPagerAdapter extends PagerAdapter {

	// 界面列表
	private List<View> mViews;

	public GroupViewPagerAdapter(List<View> mListViews) {
		mViews = mListViews;//构造方法，参数是页面的集合  
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {// 销毁一个位置的资源
		container.removeView(mViews.get(position));
	}

	@Override
	public int getCount() {// 获取当前有多少屏数据
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {// 装载一个位置的资源
		View view = mViews.get(position);
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key returned by instantiateItem, so an identity comparison
		// is enough.
		return view == object;
	}
}
