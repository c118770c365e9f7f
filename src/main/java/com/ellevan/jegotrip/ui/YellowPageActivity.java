/*
 * Drives a phone directory screen: a single row of merchant categories above a recommended
 * online-service list and a paged list of numbers for one category. Loading has two stages. A
 * pull-down by a logged-in user asks YellowPageControl for categories; the category success
 * handler takes the first category's id and requests numbers for it; pull-ups then request further
 * pages with the same id. The activity passes itself to YellowPageControl and implements
 * YellowPageCallBack, whose four handlers switch among the no-network, load-failed, no-data and
 * content panels and maintain the shared paging state mPageNum, type and name.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.YellowPageGridAdapter;
import com.ellevan.jegotrip.adapter.YellowPageOnLineAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.YellowMerchType;
import com.ellevan.jegotrip.entity.YellowPagePracticalPhones;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.view.ClearEditText;
import com.ellevan.jegotrip.view.swipemenulistview.AreaListview;
import com.ellevan.jegotrip2.call.model.PhoneGuideInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码百宝箱主页面
 */
public class YellowPageActivity extends BaseActionBarActivity implements PullToRefreshBase.OnRefreshListener2, YellowPageCallBack {

	private Context mContext;
	private String TAG = "YellowPageActivity";

	/**
	 * Bound fields are package-private because the generated binder in this package assigns them
	 * directly. Each one needs a view of matching type in activity_yellowpage, or bind fails.
	 */
	@Bind(R.id.btn_rule)
	TextView			  btnRule;
	@Bind(R.id.scroll_view)
	HorizontalScrollView  scrollView;
	@Bind(R.id.rl_no_data)
	RelativeLayout        rlNoData;
	@Bind(R.id.ll_root)
	LinearLayout          llRoot;
	@Bind(R.id.yellow_num_info)
	TextView              yellowNumInfo;
	@Bind(R.id.merchant_type_grid)
	GridView              merchantTypeGrid;
	@Bind(R.id.yellow_page_toolbar)
	Toolbar               yellowPageToolbar;
	@Bind(R.id.search_view)
	ClearEditText         searchView;
	@Bind(R.id.tv_online_service)
	TextView              tvOnlineService;
	@Bind(R.id.list_online_service)
	AreaListview          listOnlineService;
	@Bind(R.id.ll_online_service)
	LinearLayout          llOnlineService;
	@Bind(R.id.tv_tour_operator)
	TextView              tvTourOperator;
	@Bind(R.id.list_tour_operator)
	AreaListview          listTourOperator;
	@Bind(R.id.ll_tour_operator)
	LinearLayout          llTourOperator;
	@Bind(R.id.pull_refresh_scroll)
	PullToRefreshScrollView pullRefreshScroll;

	@Bind(R.id.im_no_net)
	ImageView	 imNoNet;
	@Bind(R.id.tv_no_net)
	TextView	 tvNoNet;
	@Bind(R.id.tv_no_net2)
	TextView	 tvNoNet2;
	@Bind(R.id.tv_request)
	TextView     tvRequest;
	@Bind(R.id.rl_no_net)
	RelativeLayout   rlNoNet;

	@Bind(R.id.im_no_net1)
	ImageView	 imNoNet1;
	@Bind(R.id.tv_no_net1)
	TextView	 tvNoNet1;
	@Bind(R.id.tv_no_net3)
	TextView	 tvNoNet3;
	@Bind(R.id.tv_request1)
	TextView     tvRequest1;
	@Bind(R.id.rl_no_flowdata)
	RelativeLayout   rlNoFlowdata;


	private NetUtil     mNetUtil; // 网络判断
	YellowPageControl mYellowPageControl;


	YellowPageGridAdapter mYellowPageGridAdapter; // 商户类别网格
	YellowPageOnLineAdapter mYellowPageOnLineAdapter; // 推荐在线客服列表
	YellowPageOnLineAdapter mClassifyPhonesAdapter; // 按分类搜索结果 列表

	List<YellowMerchType> mYellowMerchTypeList = new ArrayList<>();
	List<YellowPagePracticalPhones> mOnlinePhoneseList = new ArrayList<>(); // 推荐号码列表
	List<YellowPagePracticalPhones> mClassifyPhonesList = new ArrayList<>(); // 根据号码类型返回的号码列表
	/**
	 * Next page to request, sent as a string together with type. It is set to 1 on pull-down and
	 * advanced only after a category page of ten or more rows.
	 */
	int mPageNum = 1; // 页码
	/**
	 * Set to the first category's id after each category load; pull-ups reuse it, so every page
	 * comes from the same category.
	 */
	String type = ""; // 类型ID

	/**
	 * Index used to look up name in mYellowMerchTypeList when name is empty. It starts at 0, and
	 * this class only reads it.
	 */
	int selectId = 0;
	String name = ""; //下拉刷新获取类型列表后，搜索列表会默认获取 第一个类型的信息，故名字可能不一样，需要手动设置

	Handler mHandler = new YellowPageHandler(this);

	/**
	 * 事件处理
	 * 
	 */
	private void initEvent() {
		searchView.setOnClickListener(new SearchClickListener(this));
		merchantTypeGrid.setOnItemClickListener(new MerchantTypeItemClickListener(this));

		listOnlineService.setOnItemClickListener(new OnlineServiceItemClickListener(this));
		listTourOperator.setOnItemClickListener(new TourOperatorItemClickListener(this));
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		pullRefreshScroll.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
		pullRefreshScroll.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
		pullRefreshScroll.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatDateTime(System.currentTimeMillis()));
		pullRefreshScroll.setOnRefreshListener(this);
		// BOTH lets the first pull-down fetch categories; the result handlers later switch the
		// mode to DISABLED or PULL_FROM_END.
		pullRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);

		// Without a connection, no refresh is scheduled and only the no-network panel is visible.
		// With one, both list sections start hidden, and getOnlinePhonesSuccess shows each one
		// only when its data is non-empty.
		if (!mNetUtil.isNetworkAvailable()) { // 请检查网络设置
			rlNoNet.setVisibility(View.VISIBLE);
			rlNoFlowdata.setVisibility(View.GONE);
			pullRefreshScroll.setVisibility(View.GONE);
			llRoot.setVisibility(View.GONE);
		} else {
			refreshing();
			rlNoNet.setVisibility(View.GONE);
			rlNoFlowdata.setVisibility(View.GONE);
			pullRefreshScroll.setVisibility(View.VISIBLE);
			llTourOperator.setVisibility(View.GONE);
			llOnlineService.setVisibility(View.GONE);
			llRoot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 执行刷新
	 */
	private void refreshing() {
		// new Handler() here is tied to the main thread's looper, so RefreshRunnable runs there
		// 200 ms later rather than at once.
		new Handler().postDelayed(new RefreshRunnable(this), 200);
	}

	/**
	 * 展示列表项
	 */
	private void setGridAdapter() {

		// The grid is sized only when its adapter is first created. It gets one fixed column per
		// category, each 2/9 of the screen width, in a single row that can be wider than the
		// screen. Example: a width of 1080 px gives itemWidth 2*1080/9 = 240 px, and 8 categories
		// make the grid 1920 px wide. Later loads only swap in the new list, so the width and
		// column count keep the first load's item count.
		if (mYellowPageGridAdapter == null) {
			mYellowPageGridAdapter = new YellowPageGridAdapter(this, mContext, mYellowMerchTypeList);
			merchantTypeGrid.setAdapter(mYellowPageGridAdapter);

			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth(); // 手机屏幕的宽度
			Log.d(TAG, "width: " + width);
			// 计算gridview宽度
			// 获取GridView的Item个数
			int itemSize = mYellowMerchTypeList.size();
			float density = mContext.getResources().getDisplayMetrics().density;

			int itemWidth = 2 * width / 9;// 每个Item宽度
			Log.d(TAG, "itemWidth: " + itemWidth);
			// 在程序中修改GridView宽度
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth * itemSize, ViewGroup.LayoutParams.MATCH_PARENT);
			merchantTypeGrid.setLayoutParams(params);
			// 设置列宽
			merchantTypeGrid.setColumnWidth(itemWidth);
			// 设置item是否可以拉伸
			merchantTypeGrid.setStretchMode(GridView.NO_STRETCH);
			// 设置一共的列数
			merchantTypeGrid.setNumColumns(itemSize);
		} else {
			mYellowPageGridAdapter.setYellowMerchTypeList(mYellowMerchTypeList);
			mYellowPageGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 展示匹配列表
	 */
	private void setListAdapter() {
		// Each adapter is created once over its list. Later calls hand over the same list objects
		// again and notify, because this class only changes these lists in place.
		if (mYellowPageOnLineAdapter == null) {
			mYellowPageOnLineAdapter = new YellowPageOnLineAdapter(this, mContext, mOnlinePhoneseList);
			listOnlineService.setAdapter(mYellowPageOnLineAdapter);
		} else {
			mYellowPageOnLineAdapter.setOnlinePhoneseList(mOnlinePhoneseList);
			mYellowPageOnLineAdapter.notifyDataSetChanged();
		}

		if (mClassifyPhonesAdapter == null) {
			mClassifyPhonesAdapter = new YellowPageOnLineAdapter(this, mContext, mClassifyPhonesList);
			listTourOperator.setAdapter(mClassifyPhonesAdapter);
		} else {
			mClassifyPhonesAdapter.setOnlinePhoneseList(mClassifyPhonesList);
			mClassifyPhonesAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 展示 引导用户详情提示页面
	 */
	private void showGuideView() {
		// The string resource is only a default: a stored PhoneGuideInfo replaces it even when its
		// prompt is empty, and an empty prompt hides the info line.
		String yellowPagesPrompt = getString(R.string.yellow_num_info);
		PhoneGuideInfo phoneGuideInfo = LocalSharedPrefsUtil.getPhoneGuideInfo(mContext);
		if (phoneGuideInfo != null) {
			yellowPagesPrompt = phoneGuideInfo.yellowPagesPrompt;
		}
		if (TextUtils.isEmpty(yellowPagesPrompt)) {
			yellowNumInfo.setVisibility(View.GONE);
		} else {
			yellowNumInfo.setVisibility(View.VISIBLE);
			yellowNumInfo.setText(yellowPagesPrompt);
		}
	}

	/***********************************************************
	 *********************** 类别回调  start ********************
	 ***********************************************************/

	@Override
	public void getMerchantTypeListFail() {
		// A failed category load shows only the rlNoFlowdata panel and disables pulling.
		// onClick(View) puts the mode back to BOTH when a retry is tapped.
		pullRefreshScroll.onRefreshComplete();
		pullRefreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);
        hideProgressDialog();
		rlNoNet.setVisibility(View.GONE);
		rlNoFlowdata.setVisibility(View.VISIBLE);
		pullRefreshScroll.setVisibility(View.GONE);
		llRoot.setVisibility(View.GONE);
	}

	@Override
	public void getMerchantTypeListSuccess(List<YellowMerchType> list) {
		pullRefreshScroll.onRefreshComplete();
		hideProgressDialog();
		// Pull-down is no longer offered after a category load; getOnlinePhonesSuccess can only
		// re-enable pulling from the end. A null or empty list leaves the panels as they were.
		pullRefreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);
		if (list != null && list.size() > 0) {
			llRoot.setVisibility(View.VISIBLE);
			Log.d(TAG, "list.size  " + list.size());
			// 清空 数据列表
			mYellowMerchTypeList.clear();
			mClassifyPhonesList.clear();
			mOnlinePhoneseList.clear();
			mYellowMerchTypeList = list;

			Log.d(TAG, "list.size  " + list.size());
			Log.d(TAG, "mYellowMerchTypeList.size  " + mYellowMerchTypeList.size());

			// If the first entry is null, type keeps its previous value. The request uses whatever
			// mPageNum holds; onPullDownToRefresh sets it to 1.
			if (mYellowMerchTypeList.get(0) != null) {
				type = mYellowMerchTypeList.get(0).getTypeId();
			}

			setGridAdapter();
			mYellowPageControl.sendOnlinePhonesRequest(mPageNum + "", type); // 获取号码列表信息

			showGuideView();
		}
	}

	/***********************************************************
	 *********************** 号码回调 start ********************
	 ***********************************************************/

	@Override
	public void getOnlinePhonesFail() {
		pullRefreshScroll.onRefreshComplete();
        hideProgressDialog();
		// A failed later page keeps the rows already shown.
		if (mPageNum > 1) {
			return;
		}
		rlNoNet.setVisibility(View.GONE);
		rlNoFlowdata.setVisibility(View.GONE);
		pullRefreshScroll.setVisibility(View.GONE);
		llRoot.setVisibility(View.VISIBLE);
		rlNoData.setVisibility(View.VISIBLE);
	}

	@Override
	public void getOnlinePhonesSuccess(List<YellowPagePracticalPhones> onlinePhoneses, List<YellowPagePracticalPhones> classifyPhonesList) {
		Log.d(TAG, "onlinePhoneseList : " + onlinePhoneses + " \n classifyPhonesList : " + classifyPhonesList);
		pullRefreshScroll.onRefreshComplete();
        hideProgressDialog();
		// An empty first page (both lists null or empty) shows the no-data view inside llRoot and
		// returns, leaving the pull mode as it was.
		if (mPageNum == 1
				&& (onlinePhoneses == null || onlinePhoneses.size() == 0)
				&& (classifyPhonesList == null || classifyPhonesList.size() == 0)) {
			rlNoNet.setVisibility(View.GONE);
			rlNoFlowdata.setVisibility(View.GONE);
			pullRefreshScroll.setVisibility(View.GONE);
			llRoot.setVisibility(View.VISIBLE);
			rlNoData.setVisibility(View.VISIBLE);
			return;
		}

		rlNoNet.setVisibility(View.GONE);
		rlNoFlowdata.setVisibility(View.GONE);
		pullRefreshScroll.setVisibility(View.VISIBLE);
		llRoot.setVisibility(View.VISIBLE);
		rlNoData.setVisibility(View.GONE);

		// Online numbers are replaced on each response, while category numbers below are appended,
		// so pages accumulate in mClassifyPhonesList.
		if (onlinePhoneses != null && onlinePhoneses.size() > 0) {
			mOnlinePhoneseList.clear();
			mOnlinePhoneseList.addAll(onlinePhoneses);
			Log.d(TAG, "onlinePhoneseList : " + mOnlinePhoneseList);
			llOnlineService.setVisibility(View.VISIBLE);
		} else {
			llOnlineService.setVisibility(View.GONE);
		}

		if (classifyPhonesList != null && classifyPhonesList.size() > 0) {
			mClassifyPhonesList.addAll(classifyPhonesList);
			Log.d(TAG, "onlinePhoneseList.size : " + mOnlinePhoneseList.size());
			// Ten rows count as a full page: fewer ends paging, and a full page advances the
			// counter and offers pull-up. Example: page 1 returns 10 rows, so mPageNum becomes 2;
			// page 2 returns 4, the list then holds 14 and pulling is disabled.
			if (classifyPhonesList.size() < 10) {
				pullRefreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);
			} else {
				mPageNum++;
				pullRefreshScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}

			// name is filled only while it is empty, so once set it keeps its value for later
			// pages.
			if (TextUtils.isEmpty(name)) { // 该名字可能与手动点击切换不一样，需要手动获取
				name = mYellowMerchTypeList.get(selectId) == null ? "" : mYellowMerchTypeList.get(selectId).getName();
			}
			tvTourOperator.setText(name);
			llTourOperator.setVisibility(View.VISIBLE);
		} else {
			// When a response has no category rows, the section is hidden only if none were
			// collected before; either way paging stops.
			if (mClassifyPhonesList == null || mClassifyPhonesList.size() == 0) { // 根据分类 号码列表为空， 且 总列表数据也为空
				pullRefreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);
				llTourOperator.setVisibility(View.GONE);
			} else {
				pullRefreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
		setListAdapter();
	}

	@OnClick({  R.id.tv_request, R.id.tv_request1 })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_request:
			case R.id.tv_request1:
				// A retry without a connection only shows a toast and leaves the panels unchanged.
				// With one, the content panels come back and pulling is re-enabled in both
				// directions before the delayed refresh.
				if (!mNetUtil.isNetworkAvailable()) { // 请检查网络设置
					ToastUtil.showToast(mContext, "请检查网络设置");
					return;
				} else {
					pullRefreshScroll.setVisibility(View.VISIBLE);
					rlNoNet.setVisibility(View.GONE);
					rlNoFlowdata.setVisibility(View.GONE);
					llRoot.setVisibility(View.VISIBLE);
					pullRefreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
					refreshing();
				}

				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yellowpage);
		ButterKnife.bind(this);

		mContext = this;
		// mNetUtil and mYellowPageControl must exist before initView, which checks the network and
		// schedules the refresh, and before any pull handler can send a request.
		mNetUtil = new NetUtil(mContext);
		mYellowPageControl = new YellowPageControl(this, this);
		SysApplication.getInstance().addActivity(this);

		setSupportActionBar(yellowPageToolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        MQUtil.uploadIfDue("JT0011", mContext);
		initView();
		initEvent();

		// With focus turned off, the search field cannot take text input here, so a tap reaches
		// the click listener set in initEvent.
		listTourOperator.setFocusable(false);
		listOnlineService.setFocusable(false);
		merchantTypeGrid.setFocusable(false);
		searchView.setFocusable(false);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Only a logged-in user triggers a fetch. Otherwise the refresh indicator is stopped and
		// UIHelper.login is called. The page counter goes back to 1 for the category set being
		// fetched.
		if (SysApplication.getInstance().isLogin()) {
			mYellowPageControl.sendMerchantTypeRequest();  // 获取类别信息
			mPageNum = 1;
		} else {
			pullRefreshScroll.onRefreshComplete();
			UIHelper.login(this);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (SysApplication.getInstance().isLogin()) {
			// Requests the page that mPageNum points at, which getOnlinePhonesSuccess advanced
			// after the previous full page, for the current type.
			mYellowPageControl.sendOnlinePhonesRequest(mPageNum + "", type); // 获取号码列表信息
		} else {
			pullRefreshScroll.onRefreshComplete();
			UIHelper.login(this);
		}
	}

    @OnClick(R.id.btn_rule)
    public void onClick() {
        // Sends a keyed event and a UV event through UMTimesUtil, both built from string
        // resources, then opens EmergencyContactsActivity.
        UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TELEPHONE_YELLOW_PAGE), mContext.getString(R.string.PV_Telephone_Yellow_Pages_Emergency_zh), mContext.getString(R.string.PV_Telephone_Yellow_Pages_Emergency), mContext.getString(R.string.TELEPHONE));
        UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_YELLOW_PAGE), mContext.getString(R.string.UV_Telephone_Yellow_Pages_Emergency_zh), mContext.getString(R.string.TELEPHONE));
        startActivity(new Intent(this, EmergencyContactsActivity.class));
    }
}
