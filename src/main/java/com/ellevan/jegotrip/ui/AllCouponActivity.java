/*
 * Shows the coupon list as four swipeable pages (all, cash, discount, exchange) with a row of four
 * tab labels and a sliding bar beneath them. onCreate picks the starting page from an intent
 * extra, then initViewPager builds the fragments, sizes the bar to a quarter of the screen and
 * selects that page. Swipes move the bar through onPageScrolled and recolor the labels through
 * onPageSelected; tapping a label logs analytics events, then changes the page the same way. The
 * adapter is kept in a static field that onDestroy clears only when it still belongs to this
 * instance.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.AllCouponAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.fragment.AllFragment;
import com.ellevan.jegotrip.fragment.CashFragment;
import com.ellevan.jegotrip.fragment.ExchangeFragment;
import com.ellevan.jegotrip.fragment.SellerFragment;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * File Description: 全部优惠券
 */

public class AllCouponActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Key of the string extra read in onCreate to choose the starting page.
	 */
	public static String EXTRA_TYPE = "extra_type";

	// 全部
	@Bind(R.id.tv_all)
	TextView tvAll;

	// 现金券
	@Bind(R.id.tv_cash)
	TextView tvCash;

	// 打折券
	@Bind(R.id.tv_seller)
	TextView tvSeller;

	// 兑换券
	@Bind(R.id.tv_exchange)
	TextView tvExchange;

	// 标题下的横条
	@Bind(R.id.tv_bar)
	TextView tvBar;

	// 页面
	@Bind(R.id.vp)
	ViewPager viewPager;
	private List<Fragment> list = new ArrayList<>();
	/**
	 * Page indices; they match the order the fragments are added in initViewPager and the order of
	 * the tab labels.
	 */
	private static final int ONE = 0;
	private static final int TWO = 1;
	private static final int THREE = 2;
	private static final int FOUR = 3;
	/**
	 * Static, so it is shared by every instance of this activity and stays set until onDestroy
	 * clears it.
	 */
	public static AllCouponAdapter adapter;

	public int currentIndex = ONE;
	private int width;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_all_coupon);
		ButterKnife.bind(this);
		SysApplication.getInstance().addActivity(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

		String type = getIntent().getStringExtra(EXTRA_TYPE);
		// Maps the extra to a page: "1" opens index 2 (seller), "2" index 3 (exchange), "3" index
		// 1 (cash); null or any other value keeps index 0 (all).
		if ("1".equals(type)) {
			currentIndex = THREE;
		} else if ("2".equals(type)) {
			currentIndex = FOUR;
		} else if ("3".equals(type)) {
			currentIndex = TWO;
		}

		initViewPager();
	}


	@Override
	protected void onResume() {
		super.onResume();
		UMPagesUtil.onPageStartWithResume(this, "E_COUPON", getString(R.string.E_COUPON_A));
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMPagesUtil.onPageEndWithPause(this, "E_COUPON", getString(R.string.E_COUPON_A));
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		list.add(new AllFragment());
		list.add(new CashFragment());
		list.add(new SellerFragment());
		list.add(new ExchangeFragment());

		adapter = new AllCouponAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		// 设置下标宽度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		// The bar is one tab wide; on a 1080-pixel screen it is 270 pixels, and onPageScrolled
		// reuses the same width / 4.
		tvBar.setWidth(width / 4);
		viewPager.setCurrentItem(currentIndex);
		// Called directly because setting the pager to the page it already shows, such as index 0,
		// raises no selection event, so the labels would otherwise keep their default colors.
		onPageSelected(currentIndex);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Only clears the static field if no newer instance has replaced it, so a newer instance
		// keeps its adapter.
		if (adapter == viewPager.getAdapter()) {
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Slides the bar with the swipe: with width 1080, position 1 and offset 0.5 give (1 + 0.5)
		// × 270 = 405 pixels.
		tvBar.setTranslationX((position + positionOffset) * (width / 4));
	}

	@Override
	public void onPageSelected(int position) {
		// Every label is first reset to the normal color, then the selected one is highlighted;
		// positions outside 0 to 3 change nothing.
		switch (position) {
			case ONE:
				setTextColor();
				tvAll.setTextColor(getResources().getColor(R.color.btn_color_one));
				break;
			case TWO:
				setTextColor();
				tvCash.setTextColor(getResources().getColor(R.color.btn_color_one));
				break;
			case THREE:
				setTextColor();
				tvSeller.setTextColor(getResources().getColor(R.color.btn_color_one));
				break;
			case FOUR:
				setTextColor();
				tvExchange.setTextColor(getResources().getColor(R.color.btn_color_one));
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@OnClick(R.id.tv_all)
	void clickAll() {
		UMTimesUtil.onPvEvent(this, getString(R.string.E_COUPON), getString(R.string.PV_Coupon_All_Click_zh), getString(R.string.PV_Coupon_All_Click), getString(R.string.Coupon));
		UMTimesUtil.onUvEvent(this, getString(R.string.E_COUPON), getString(R.string.UV_Coupon_All_Click_zh), getString(R.string.Coupon));

		// Switching the page and then calling onPageSelected directly recolors the labels even
		// when this page is already showing; the other three click handlers follow the same
		// pattern.
		viewPager.setCurrentItem(ONE);
		onPageSelected(ONE);
	}

	@OnClick(R.id.tv_cash)
	void clickCash() {
		UMTimesUtil.onPvEvent(this, getString(R.string.E_COUPON), getString(R.string.PV_Coupon_Cash_Click_zh), getString(R.string.PV_Coupon_Cash_Click), getString(R.string.Coupon));
		UMTimesUtil.onUvEvent(this, getString(R.string.E_COUPON), getString(R.string.UV_Coupon_Cash_Click_zh), getString(R.string.Coupon));

		viewPager.setCurrentItem(TWO);
		onPageSelected(TWO);
	}

	@OnClick(R.id.tv_seller)
	void clickSeller() {
		UMTimesUtil.onPvEvent(this, getString(R.string.E_COUPON), getString(R.string.PV_Coupon_Discount_Click_zh), getString(R.string.PV_Coupon_Discount_Click), getString(R.string.Coupon));
		UMTimesUtil.onUvEvent(this, getString(R.string.E_COUPON), getString(R.string.UV_Coupon_Discount_Click_zh), getString(R.string.Coupon));

		viewPager.setCurrentItem(THREE);
		onPageSelected(THREE);
	}

	@OnClick(R.id.tv_exchange)
	void clickExchange() {
		UMTimesUtil.onPvEvent(this, getString(R.string.E_COUPON), getString(R.string.PV_Coupon_Convert_Click_zh), getString(R.string.PV_Coupon_Convert_Click), getString(R.string.Coupon));
		UMTimesUtil.onUvEvent(this, getString(R.string.E_COUPON), getString(R.string.UV_Coupon_Convert_Click_zh), getString(R.string.Coupon));

		viewPager.setCurrentItem(FOUR);
		onPageSelected(FOUR);
	}

	private void setTextColor() {
		tvAll.setTextColor(getResources().getColor(R.color.hot_area));
		tvCash.setTextColor(getResources().getColor(R.color.hot_area));
		tvSeller.setTextColor(getResources().getColor(R.color.hot_area));
		tvExchange.setTextColor(getResources().getColor(R.color.hot_area));
	}
}
