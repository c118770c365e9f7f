/*
 * Shows the user's overseas data-flow orders in a pull-to-refresh list, filtered by a status code
 * and a buyer code. The activity acts as the View for a presenter. The presenter is asked for data
 * from the refresh listener, from onResume and from the filter dialog's callback, and it answers
 * through setListAdapter, refreshLvComplete, showToast and reLogin. The current filter lives in
 * type and buyerType, so every later refresh reuses the last chosen filter. Tapping a row opens
 * that order's detail, or switches to the traffic tab when only the empty placeholder is shown.
 */
package com.ellevan.jegotrip2.account.flow.overseas;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.MyFlowWorldAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.FileDialogClickInterface;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.FilterDialog;
import com.ellevan.jegotrip2.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowOverseasActivity extends BaseActivity implements FileDialogClickInterface, FlowOverseasContract.View {
	private static final String TAG = "FlowOverseasActivity";
	PullToRefreshListView mListView;
	private Context mContext;
	NetUtil mNetUtil;
	private Handler mHandler = new Handler();
	private boolean firstin = true;
	/**
	 * Assigned only in setPresenter, not from the object built in onCreate, so that constructor
	 * must call setPresenter back before any query runs.
	 */
	private FlowOverseasContract.Presenter mPresenter;
	MyFlowWorldAdapter flowWorldAdapter;
	/**
	 * Filter codes sent with every query. "1" and "3" give the unrestricted labels in
	 * refreshQueryStatus.
	 */
	private String type = "1";
	private String buyerType = "3";
	private TextView mPackageStatus;
	private TextView mPhoneStatus;
	private FilterDialog filterDialog;
	private LinearLayout mFilterLinear;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_flow_overseas;
	}

	@Override
	public void setPresenter(FlowOverseasContract.Presenter presenter) {
		mPresenter = presenter;
	}

	private void iniTitleBar() {
		this.isShowToolbarBacking(true);
		TextView textView = this.getToolbarTitle();
		textView.setText(this.getString(R.string.flow_world));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			textView.setTextColor(this.getColor(R.color.black));
		} else {
			textView.setTextColor(this.getResources().getColor(R.color.black));
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iniTitleBar();
		SysApplication.getInstance().addActivity(this);
		mContext = this;
		mNetUtil = new NetUtil(mContext);
		new FlowOverseasPresenter(this);
		initView();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh header takes ListView position 0, so the first order sits at
				// position 1 and maps to getItem(0).
				if (hasData && flowWorldAdapter != null) {
					gotoOrderDetail(flowWorldAdapter.getItem(position - 1));
				} else {
					gotoTabTraffic();
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.unsubscribe();
	}

	@Override
	public void gotoOrderDetail(GetOrderResponse.ProductinfoEntity productinfoEntity) {
		Intent intent = new Intent("action.com.cmi.jegotrip.ORDER_DETAIL");
		Bundle bundle = new Bundle();
		bundle.putParcelable("order", productinfoEntity);
		intent.putExtras(bundle);
		// Request code 1006 is matched in onActivityResult, which closes this list when the detail
		// screen returns RESULT_OK.
		startActivityForResult(intent, 1006);
	}

	@Override
	public void gotoTabTraffic() {
		// Broadcasts a tab-switch request naming this class as the source, then closes this screen
		// so the tab host is shown.
		Intent intent = new Intent("android.intent.action.TAB_SELECT");
		intent.putExtra("tab_change_source", FlowOverseasActivity.class.getName());
		intent.putExtra("tab_index", BottomTabsActivity.TAB_TRAFFIC);
		sendBroadcast(intent);
		finish();
	}

	private void initView() {
		mPackageStatus = (TextView) findViewById(R.id.package_status);
		mPhoneStatus = (TextView) findViewById(R.id.phone_status);
		mListView = (PullToRefreshListView) findViewById(R.id.flow_world_detail_listView);
		// Only pull-down refresh is enabled, and there is no load-more from the end.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnPullEventListener(onPullEventListener);
		mListView.setOnRefreshListener(onRefreshListener);
		mFilterLinear = (LinearLayout) findViewById(R.id.filter_linear);
		mFilterLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// filterDialog is created in onResume, so it exists by the time the user can tap.
				filterDialog.show();
			}
		});
	}

	private PullToRefreshBase.OnPullEventListener<ListView> onPullEventListener = new PullToRefreshBase
			.OnPullEventListener<ListView>() {

		@Override
		public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
				PullToRefreshBase.Mode direction) {
			Log.d("FlowOverseasActivity", "OnPullEvent:" + state.name());
			// Labels are reset on each pull, so the last-updated text shows the time the pull
			// started, not the time of the last load.
			if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
				refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
				refreshView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
				refreshView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatDateTime(System.currentTimeMillis()));
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase
			.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// do work to refresh the list here
			Log.d("FlowOverseasActivity", "onRefresh product list");
			RecordEventForMob.recordNetworkEvent("order_list_pull_down_to_refresh", mNetUtil, mContext);
			// Reuses the filter last chosen in onDialogClick, or the defaults.
			mPresenter.getFlowOverseasData(type, buyerType);
		}
	};

	@Override
	public void onDialogClick(String type, String buyerType) {
		com.ellevan.jegotrip.util.Log.d(TAG, "type=" + type + ",buyerFlag=" + buyerType);
		// The parameters shadow the fields. Storing them here makes later pulls and resumes query
		// with the same filter.
		this.type = type;
		this.buyerType = buyerType;
		refreshQueryStatus(type, buyerType);
		mPresenter.getFlowOverseasData(type, buyerType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new dialog is built on every resume and registered with this activity as its click
		// callback.
		filterDialog = new FilterDialog(this);
		filterDialog.setFileDialogClickInterface(this);
		if (firstin) {
			firstin = false;
			// On the first resume, the one-second delay passes and then setRefreshing shows the
			// header and fires onRefreshListener, which sends the query. Later resumes query
			// directly with no refresh animation.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.setRefreshing();
				}
			}, 1000);
		} else {
			mPresenter.getFlowOverseasData(type, buyerType);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1006:
					finish();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Set by setListAdapter and read by the row click listener to choose between order detail and
	 * the traffic tab.
	 */
	boolean hasData = false;

	@Override
	public void setListAdapter(List<GetOrderResponse.ProductinfoEntity> data) {
		if (data == null || data.size() <= 0) {
			hasData = false;
		} else {
			hasData = true;
		}
		// Once the order adapter exists and the list has children, the new data is swapped into it
		// in place. Otherwise a new adapter is chosen. For example, an empty first load shows the
		// placeholder and leaves flowWorldAdapter null, and a later load of 3 orders then builds
		// MyFlowWorldAdapter.
		if (mListView.getChildCount() > 0 && flowWorldAdapter != null) {
			flowWorldAdapter.setList(data);
		} else {
			if (data == null || data.size() == 0) {
				// A single placeholder row whose "name" text goes into R.id.no_data.
				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
				Map<String, Object> listItem = new HashMap<String, Object>();
				listItem.put("name", getString(R.string.go_to_store_from_flow_world));
				listItems.add(listItem);
				SimpleAdapter adapter = new SimpleAdapter(mContext, listItems, R.layout.no_flow_world_item, new
						String[]{"name"}, new int[]{R.id.no_data});
				mListView.setAdapter(adapter);
			} else {
				flowWorldAdapter = new MyFlowWorldAdapter(mContext, data);
				mListView.setAdapter(flowWorldAdapter);
			}
		}
	}

	@Override
	public boolean isNetConnected() {
		return mNetUtil.isNetworkAvailable();
	}

	@Override
	public void refreshLvComplete() {
		mListView.onRefreshComplete();
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void reLogin() {
		SysApplication.getInstance().reLogin(this);
	}

	private void refreshQueryStatus(String type, String buyerFlag) {
		// Unknown codes fall back to the same labels as type "1" and buyer "3". A null code throws
		// NullPointerException, because the switch is on a String.
		switch (type) {
			case "1":
				mPackageStatus.setText("不限状态");
				break;
			case "2":
				mPackageStatus.setText("待付款");
				break;
			case "3":
				mPackageStatus.setText("待激活");
				break;
			case "4":
				mPackageStatus.setText("已激活");
				break;
			case "5":
				mPackageStatus.setText("已失效");
				break;
			default:
				mPackageStatus.setText("不限状态");
				break;
		}
		switch (buyerFlag) {
			case "1":
				mPhoneStatus.setText("本机流量");
				break;
			case "2":
				mPhoneStatus.setText("代购流量");
				break;
			case "3":
				mPhoneStatus.setText("不限生效手机");
				break;
			default:
				mPhoneStatus.setText("不限生效手机");
				break;
		}
	}

}
