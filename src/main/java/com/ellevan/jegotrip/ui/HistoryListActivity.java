/*
 * Shows the user's data usage for the latest three months in a pull-to-refresh list. onCreate
 * wires the list and then triggers a refresh after a short delay. Each refresh runs
 * queryHistoryColleccData, which sends a Volley POST. Both the success and error callbacks close
 * the refresh header and pass the result to initData. initData lays the parsed months over a fixed
 * three-month window and installs a new adapter. The firstIn flag is shared between refreshes and
 * decides whether an offline refresh replaces the list with zero rows.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.HistoryListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.data.RequestData;
import com.ellevan.jegotrip.entity.TrafficMonthlyEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryListActivity extends BaseActionBarActivity {
	private static final String TAG = "HistoryListActivity";
	private Context mContext;
	private PullToRefreshListView mListView;
	private NetUtil mNetUtil;
	/**
	 * Removes every 年 and 月 character from the server's month text so it can be compared with the
	 * strings DateFormatUtil.getMonthByOffset returns.
	 */
	private static final String PATTERN = "(?:年|月)";
	/**
	 * createBlankData and initData both build exactly this many rows, oldest month first.
	 */
	private static final int  LATEST_MONTHS_TO_SHOW = 3; // 展示最近3个月
	private static final int REFRESH_TRAFFIC = 114;
	private static final int TRAFFIC_REFRESH_SPAN = 5000;
	private WoXingQueryViews mQuery;
	private User user ; 
	/**
	 * Stays true until the first refresh that finds a network. While true, an offline refresh
	 * fills the list with zero rows; afterwards an offline refresh leaves the current rows on
	 * screen.
	 */
	private boolean firstIn = true;
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        SysApplication.getInstance().addActivity(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.history_list_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mListView = (PullToRefreshListView) findViewById(R.id.history_month_list);

        mContext = this;
        mNetUtil = new NetUtil(mContext);
		mQuery = new WoXingQueryViews(mContext);
		user = SysApplication.getInstance().getCurrentUser();

		// 设置pulltorefresh属性:
		mListView.setMode(Mode.PULL_FROM_START); // only allow pull form start

		mListView.setOnRefreshListener(onRefreshListener);
		mListView.setOnPullEventListener(onPullEventListener);
		//延迟300毫秒以后更新设备流量使用情况
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mListView.setRefreshing();
			}
		}, 300);

    }

    /*下拉刷新的监听*/
    private OnPullEventListener<ListView> onPullEventListener = new OnPullEventListener<ListView>() {

        @Override
        public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
            // Labels are reset only when a pull enters PULL_TO_REFRESH, so the last-updated text
            // shows the time that pull began, not the time the data arrived.
            if (state.equals(State.PULL_TO_REFRESH)) {
				refreshView.getLoadingLayoutProxy().setPullLabel(
						getString(R.string.pull_to_refresh_pull_label));
				refreshView.getLoadingLayoutProxy().setReleaseLabel(
								getString(R.string.label_release_refresh));
				refreshView.getLoadingLayoutProxy().setRefreshingLabel(
								getString(R.string.label_refreshing));
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						DateFormatUtil.formatTime(System.currentTimeMillis()));
            }
        }
    };

    /*刷新时查询历史流量*/
    private OnRefreshListener<ListView> onRefreshListener = new OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A NullPointerException thrown while building or queuing the request is printed and
            // otherwise ignored.
            try{
                queryHistoryColleccData();

            } catch (NullPointerException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    };

    @Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Logs the back-button event before finishing, so the event is recorded even though
			// the activity is closing.
			RecordEventForMob.recordEvent("btn_historylist_back", mNetUtil, mContext);
			
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * When offline, shows a toast and sends no request. When online, it clears firstIn and posts
	 * the usage request; the answer comes back through getTrafficListener or
	 * getTrafficErrorListener.
	 */
	private void queryHistoryColleccData(){
		//检测网络状态，未连接网络，返回构造的"没有数据的"数组
		if (!mNetUtil.isNetworkConnected()) {
			Toast.makeText(getApplicationContext(), R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
			// Closes the header 100 ms later. Blank rows are built only if no online refresh has
			// happened yet.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mListView.onRefreshComplete();
					if(firstIn){
						createBlankData();
					}
				}
			}, 100);
			return;
		}
		
		// Cleared before the request is sent, so even a request that later fails counts as the
		// first online attempt.
		if(firstIn){
			firstIn = false;
		}
		JSONObject usageRequest = RequestData.buildUsageRequest(user, null, null);
		String url = JegoTripApi.HISTORY_TRAFFIC_URL;
		Log.debug(TAG, "Postint to:" + url);
		Log.debug(TAG, "" + usageRequest);
		// Volley delivers the result on the main thread to exactly one of the two listeners. Both
		// of them end in initData.
		JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, url, usageRequest, getTrafficListener(), getTrafficErrorListener());
		SysApplication.getRequestQueue().add(getRequest);
	}
	
	private Response.Listener<JSONObject> getTrafficListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				handleHistoryResponse(response);

			}

			public void handleHistoryResponse(JSONObject response) {
				// The header is closed before parsing, so it closes even when the body cannot be
				// used.
				mListView.onRefreshComplete();
				Log.debug(TAG, response + " " );
				initData(response);

            }
        };
    }

    /*查询流量使用情况出错事件监听*/
    private Response.ErrorListener getTrafficErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.debug(TAG, "" + error);
                mListView.onRefreshComplete();
                // A null response makes pareseData return an empty list, so initData shows all
                // three months with zero usage.
                initData(null);
            }
        };

	}

	/*查询失败只显示空数据的页面*/
	private void createBlankData(){
		// The offset for row i is -(3 - i - 1): i = 0, 1, 2 give -2, -1, 0, so the current month
		// comes last.
		ArrayList<TrafficMonthlyEntity> trafficList = new ArrayList<TrafficMonthlyEntity>();
		for(int i = 0;i < LATEST_MONTHS_TO_SHOW;i++){
			TrafficMonthlyEntity entity = new TrafficMonthlyEntity();
			entity.setMonth(DateFormatUtil.getMonthByOffset(-(LATEST_MONTHS_TO_SHOW - i - 1)));
			entity.setTraffic(0.0f);
			trafficList.add(entity);
		}
		mListView.setAdapter(new HistoryListAdapter(mContext, trafficList));

	}

    /**
     * Returns an empty list when the response is null or has no keys, when retcode is not "0", or
     * when roamdata is missing. If a JSONException hits partway through the array, the entries
     * parsed before it are kept.
     */
    private ArrayList<TrafficMonthlyEntity> pareseData(JSONObject response) {
        ArrayList<TrafficMonthlyEntity> trafficList = new ArrayList<TrafficMonthlyEntity>();
        if(response != null && response.length() > 0){
            String retcode = response.optString("retcode");
            if(retcode.equals("0")){
                try{
                    JSONArray array = response.getJSONArray("roamdata");
                    if(array.length() > 0){
                        for(int i = 0;i < array.length();i++){
                            JSONObject ob = array.getJSONObject(i);
                            TrafficMonthlyEntity entity = new TrafficMonthlyEntity();
                            String month = ob.getString("usagedate");
                            month = month.replaceAll(PATTERN, "");
                            entity.setMonth(month);
                            // The usage text is parsed exactly by BigDecimal and only then
                            // narrowed to float.
                            float traffic = new BigDecimal(ob.getString("unitused")).floatValue();
                            entity.setTraffic(traffic);
                            trafficList.add(entity);
                        }
                    }
                }catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return trafficList;
    }

	/*调用查询流量接口成功，返回的response数据的解析*/
	private void initData(JSONObject response) {
        // Server entries outside the three-month window are dropped. Each window month keeps every
        // entry that matches it, so a duplicated month shows as two rows.
        ArrayList<TrafficMonthlyEntity> trafficIn = pareseData(response);

        boolean flag = false;
        ArrayList<TrafficMonthlyEntity> trafficList = new ArrayList<TrafficMonthlyEntity>();
        //遍历最新的3个月，如果返回的response的数据中无最新的3个月的流量数据，则显示0，如果存在则显示
        for(int i = 0;i < LATEST_MONTHS_TO_SHOW;i++) {
            flag = false;
            for(TrafficMonthlyEntity tE:trafficIn){
                if(tE.getMonth().equals(DateFormatUtil.getMonthByOffset(-(LATEST_MONTHS_TO_SHOW - i - 1)))){
                    flag = true;
                    trafficList.add(tE);
                }
            }
            if( flag ){
                continue;
            }
            TrafficMonthlyEntity entity = new TrafficMonthlyEntity();
            entity.setMonth(DateFormatUtil.getMonthByOffset(-(LATEST_MONTHS_TO_SHOW - i - 1)));
            entity.setTraffic(0.0f);
            trafficList.add(entity);
        }
		// Each call replaces the adapter, so the previous rows are discarded rather than merged.
		mListView.setAdapter(new HistoryListAdapter(mContext, trafficList));
	}

}
