/*
 * Shows the user's coin balance, expiry notice and a paged list of used coins, loaded through
 * WuYouCornDetailControl, whose results come back to onWuYouCornDetailLoaded or
 * onWuYouCornDetailFailed. onResume marks the next load as a fresh start and then triggers the
 * pull-to-refresh widget. Both pull directions call requestWuYouCornDetail with the shared
 * pageIndex. Each page with a non-null list is appended to the adapter and advances pageIndex, and
 * a short page switches pull-up off. The views bound by ButterKnife and those found in onCreate
 * must exist before any callback runs.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.myaccount.adapter.MyCornUsedAdapter;
import com.ellevan.jegotrip.myaccount.bean.WuYouCronDataInfo;
import com.ellevan.jegotrip.myaccount.bean.WuYouCronInfo;
import com.ellevan.jegotrip.myaccount.fragment.WuYouCornDetailCallBack;
import com.ellevan.jegotrip.myaccount.fragment.WuYouCornDetailControl;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.swipemenulistview.AreaListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取物由的结果，用于展示列表
 */
public class MyWuYouCornActivity extends BaseActionBarActivity implements WuYouCornDetailCallBack , PullToRefreshBase.OnRefreshListener2 {
	private  String TAG = "MyWuYouCornActivity";
	
	/**从服务获取已有物由**/
	/** 已有物由 **/
	private TextView cornNum;
	/** 即将过期 **/
	private TextView willGone;
	/** 去兑换 **/
	private TextView changeText;
	/** 物由规则 **/
	private Button ruleButton;
	/** 已用物由 **/
	private AreaListview usedCornList;
	
	MyCornUsedAdapter adapter;
	
	private NetUtil netUtil;
	@Bind(R.id.scroll_view)
	PullToRefreshScrollView scrollView;
	@Bind(R.id.no_data)
	TextView noData;
	private WuYouCornDetailControl detailControl;
	
	private List<WuYouCronDataInfo> dataList = new ArrayList<WuYouCronDataInfo>();
	
	/**
	 * Next page to request, starting at 1. It is reset to 1 on pull-down or on a fresh pull-up,
	 * and it is incremented only after a page with a non-null list arrives.
	 */
	private int pageIndex = 1;
	
	/**
	 * A loaded page shorter than this counts as the last one. For example, 7 rows set the
	 * all-loaded label and allow only pull-down.
	 */
	private final int pageSize = 10;
	Context mContext ;
	String exchangeUrl;
	String ruleInfoUrl;
	/** 用于判断是否仅仅只需要刷新已有的数据，而不需要加载更多 **/
	boolean onlyRefresh = true;
	
	/**
	 * Posts setRefreshing on a new Handler 200 ms later, so the widget starts its refresh and
	 * calls one of the onPull listeners after onResume has returned.
	 */
	private void refreshing() {
		 Handler handler = new Handler();
		    handler.postDelayed(new Runnable(){  
		            @Override  
		            public void run() {
		            	scrollView.setRefreshing();
		            }}, 200);//0.2秒后执行Runnable中的run方法   
		
	}
	
	@Override
	public void onWuYouCornDetailFailed() {
		scrollView.onRefreshComplete();
		// Only an empty adapter switches to the no-data view; rows already shown stay visible
		// after a failed load.
		if(adapter.getCount() <= 0){
			//数据为空页面
			noData.setVisibility(View.VISIBLE);
			usedCornList.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_wuyoucorn);
		Log.d(TAG,"oncreat");
		butterknife.ButterKnife.bind(this);
		
		SysApplication.getInstance().addActivity(this);
		
		mContext = this;
		
		netUtil = new NetUtil(mContext);
		
		cornNum = (TextView) findViewById(R.id.tv_corn_num);
		willGone = (TextView) findViewById(R.id.tv_will_gone);
		changeText = (TextView) findViewById(R.id.tv_change);
		ruleButton = (Button) findViewById(R.id.btn_rule);
		Toolbar toolbar = (Toolbar) findViewById(R.id.alertusername_toolbar);
		setSupportActionBar(toolbar);
		// setDisplayOptions replaces all display flags and leaves only home-as-up set, which
		// onOptionsItemSelected handles as android.R.id.home.
		getSupportActionBar().setDisplayOptions(getSupportActionBar().DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
		usedCornList = (AreaListview) findViewById(R.id.used_corn_list);
		usedCornList.setFocusable(false);
		usedCornList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
			
		});
		adapter = new MyCornUsedAdapter(this, dataList);
		usedCornList.setAdapter(adapter);
		// The control gets the starting page here, but every request below passes the current
		// pageIndex explicitly.
		detailControl = new WuYouCornDetailControl(mContext, pageIndex, this);
		scrollView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
		scrollView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
		scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatDateTime(System.currentTimeMillis()));
		scrollView.setOnRefreshListener(this);
		scrollView.getLoadingLayoutProxy().setPullLabel("正在加载");
		// BOTH enables pull-down (reload from page 1) and pull-up (next page) until a short page
		// restricts the widget to PULL_FROM_START.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		changeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				RecordEventForMob.recordEvent("wuyou_adapterange", netUtil, mContext);
				// Before the first successful load, exchangeUrl is still null, so a tap only
				// records the event.
				if (exchangeUrl == null || exchangeUrl.equals("")) {
					return;
				}
				UIHelper.gotoWebView(mContext, exchangeUrl, false);
				
			}
		});
		ruleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				RecordEventForMob.recordEvent("wuyou_querryrules", netUtil, mContext);
				UIHelper.gotoWebView(mContext, ruleInfoUrl, false);
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageIndex = 1;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			RecordEventForMob.recordEvent("btn_pricedetails_back", netUtil, mContext);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
	@Override
	protected void onPause() {	
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		Log.d(TAG, "onPullDownToRefresh()"); 	
		 // Pull-down always restarts by emptying the adapter and requesting page 1. Clearing
		 // onlyRefresh makes a later pull-up continue paging instead of restarting.
		 adapter.clearItems();
		 pageIndex = 1;
		 onlyRefresh = false;
		 if (SysApplication.getInstance().isLogin()) {
			 detailControl.requestWuYouCornDetail(pageIndex);
			} else {
				// Without a login no request is made, so the refresh is completed here before the
				// login screen opens.
				scrollView.onRefreshComplete();
				UIHelper.login(this);
			}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Log.d(TAG, "onPullUpToRefresh()  isOnlyRefresh " + onlyRefresh);
		// The first pull after onResume has onlyRefresh set. If that pull arrives as a pull-up, it
		// becomes a restart from page 1, so a return to the screen does not append a page onto the
		// old rows.
		if (onlyRefresh) {
			pageIndex = 1;
			adapter.clearItems();
			onlyRefresh = false;
		}
		if (SysApplication.getInstance().isLogin()) {
			detailControl.requestWuYouCornDetail(pageIndex);
		} else {
			scrollView.onRefreshComplete();
			UIHelper.login(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");
		// Marks the next pull as a fresh reload before refreshing() triggers it.
		onlyRefresh = true;
		refreshing();
	}

	@Override
	protected void onStop() {	
		super.onStop();
	}

	@Override
	public void onWuYouCornDetailLoaded(WuYouCronInfo wuYouCronInfo) {
		scrollView.onRefreshComplete();
		Log.d(TAG, "getDetailsSuccess startIndex1: " + pageIndex);
		cornNum.setText(wuYouCronInfo.getTripCoins());
		willGone.setText(wuYouCronInfo.getOverdueInfo());
		exchangeUrl = wuYouCronInfo.getExchangeUrl();
		ruleInfoUrl = wuYouCronInfo.getRuleInfoUrl();
		// The field is replaced by the response's list. Its rows are handed to the adapter with
		// addItems before that list is cleared.
		dataList = wuYouCronInfo.getData();
		if (dataList != null) {
			// Page 1 with 10 rows keeps mode BOTH and moves pageIndex to 2. Page 2 with 4 rows
			// then sets PULL_FROM_START and moves pageIndex to 3.
			if (dataList.size() < pageSize) {
				scrollView.getLoadingLayoutProxy().setPullLabel("已经全部加载完毕");
				scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				scrollView.setMode(PullToRefreshBase.Mode.BOTH);
				scrollView.getLoadingLayoutProxy().setPullLabel("正在加载");
			}
			adapter.addItems(dataList);
			dataList.clear();
			// notifyDataSetChanged is posted through runOnUiThread, so the list redraws on the UI
			// thread whichever thread delivered this callback.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adapter.notifyDataSetChanged();	
				}
			});
			pageIndex ++;
			noData.setVisibility(View.GONE);
			usedCornList.setVisibility(View.VISIBLE);
		} else {
			// A null list adds nothing and leaves pageIndex and the pull mode as they were.
			// Existing rows stay and get the all-loaded label; with no rows, the no-data view
			// replaces the list.
			if (adapter.getCount() > 0) {
				scrollView.getLoadingLayoutProxy().setPullLabel("已经全部加载完毕");
				noData.setVisibility(View.GONE);
				usedCornList.setVisibility(View.VISIBLE);
			} else {
				//数据为空页面
				noData.setVisibility(View.VISIBLE);
				usedCornList.setVisibility(View.GONE);
			}
		}
		Log.d(TAG, "getDetailsSuccess startIndex2: " + pageIndex);
	}

}
