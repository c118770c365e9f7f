/*
 * Builds a ViewPager banner of flow-card pages from a list of CardFlowResp entries, with a row of
 * dot indicators under it. initView must run first: it inflates the layout, turns each entry into
 * zero, one or two pages through setDifferentView, adds one dot per page, and hands the pages and
 * entries to FlowCardBannerViewAdapter. The instance is its own page-change listener, so each page
 * selection calls setCurrentDot, which moves the single disabled dot that marks the current page.
 * The views list, the dots array and currentIndex are shared between these steps.
 */
package com.ellevan.jegotrip.homepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.homepage.Bean.CardFlowResp;
import com.ellevan.jegotrip.homepage.adapter.FlowCardBannerViewAdapter;
import com.ellevan.jegotrip.homepage.dialog.JourneyHelpDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广模块下view
 */
public class FlowCardBannerView implements ViewPager.OnPageChangeListener {

	private LayoutInflater inflater;
	private Context context;
	private boolean fitXY = false;

	/**
	 * One dot per page in views, in the same order; it stays null when initView gets a single
	 * entry, and setCurrentDot relies on that.
	 */
	private ImageView[] dots;
	/**
	 * Index of the page whose dot is currently disabled.
	 */
	private int currentIndex;
	private ViewPager vpAdvertise;
	List<View> views;
	private int timeDratioin;
	private JourneyHelpDialog journeyHelpDialog;

	public FlowCardBannerView(Context context, boolean fitXY, LayoutInflater inflater, int timeDratioin,
			JourneyHelpDialog journeyHelpDialog) {
		this.context = context;
		this.fitXY = fitXY;
		this.inflater = inflater;
		this.timeDratioin = timeDratioin;
		this.journeyHelpDialog = journeyHelpDialog;
	}

	public View initView(List<CardFlowResp> flowCardlist) {
		View banner = inflater.inflate(R.layout.layout_banner_six, null);
		vpAdvertise = (ViewPager) banner.findViewById(R.id.vpAdvertise_flow_card);
		vpAdvertise.setOnPageChangeListener(this);

		views = new ArrayList<View>();
		LinearLayout ll = (LinearLayout) banner.findViewById(R.id.ll_flow_card);

		// Pages are built in list order, so page order follows entry order.
		for (int i = 0; i < flowCardlist.size(); i++) {
			setDifferentView(flowCardlist.get(i), views);

			if (flowCardlist.size() > 1) {
				// This is a while loop rather than a single add because one entry can yield two
				// pages. For example, a type "1" entry with advertisements on, followed by a type
				// "3" entry, gives three pages and three dots.
				while (ll.getChildCount() < views.size()) {
					View dot = inflater.inflate(R.layout.flowcard_advertisement_board_dot, null);
					ll.addView(dot);
				}
			}

		}

		if (flowCardlist.size() > 1) {
			// initDots reads the first views.size() children of ll, so the dots must already have
			// been added.
			initDots(banner, ll);
		}
		FlowCardBannerViewAdapter adapter = new FlowCardBannerViewAdapter(context, views, flowCardlist, journeyHelpDialog);
		// Keeps up to three pages on each side of the current one attached instead of recreating
		// them.
		vpAdvertise.setOffscreenPageLimit(3);
		vpAdvertise.setAdapter(adapter);
		return banner;
	}

	private void setDifferentView(CardFlowResp resp, List<View> views) {
		// An empty or unknown card type adds no type page, but the advertisement page below can
		// still be added.
		if (!TextUtils.isEmpty(resp.getCardType())) {
			String flag = resp.getCardType();
			/**
			 * 限量漫游
			 */
			if (flag.equals("1")) {
				View inflateView = inflater.inflate(R.layout.flow_card_roam_limit_layout, null);
				views.add(inflateView);
			} else if (flag.equals("2")) {
				/**
				 * 激活本地流量包
				 */
				View inflateView = inflater.inflate(R.layout.flow_card_lbo_activation_layout, null);
				views.add(inflateView);

			} else if (flag.equals("3")) {
				/**
				 * 激活漫游
				 */
				View inflateView = inflater.inflate(R.layout.flow_card_roam_activation_layout, null);
				views.add(inflateView);
			} else if (flag.equals("4")) {
				/**
				 * 本地限量
				 */
				View inflateView = inflater.inflate(R.layout.flow_card_lbo_limit_layout, null);
				views.add(inflateView);
			} else if (flag.equals("5")) {
				/**
				 * 本地不限量
				 */
				if (!TextUtils.isEmpty(resp.getRemainingDays())) {
					View inflateView = inflater.inflate(R.layout.flow_card_lbo_unlimit_layout, null);
					views.add(inflateView);
				}else {
					View inflateView = inflater.inflate(R.layout.flow_card_roam_unlimit_layout, null);
					views.add(inflateView);
				}

			}
		}

		// This is added after the type page, so an entry with both yields its type page and then
		// the advertisement page.
		if (resp.isShowAdvertisments()) {
			View inflateView = inflater.inflate(R.layout.flow_card_show_layout, null);
			views.add(inflateView);
		}

	}

	/**
	 * 初始化底部小圆点
	 */
	private void initDots(View banner, LinearLayout ll) {
		// Enables every dot, then disables dot 0 so the first page starts as the current one.
		dots = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * 设置当前的引导页
	 */
	private void setCurrentDot(int position) {
		// Returns early when there are no dots, the position is outside the page range, or the
		// position is already current; otherwise it disables the new dot and re-enables the old
		// one.
		if (dots == null || position < 0 || position > views.size() - 1 || currentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = position;
	}

	int count = 0;// 手动计数器

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		count = position;
		setCurrentDot(position);
	}

}
