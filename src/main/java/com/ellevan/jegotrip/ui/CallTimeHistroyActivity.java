/*
 * Shows a paged, pull-to-refresh list of call-time exchange records. Pulling down resets the page
 * to 1 and asks CallTimeHistroyControl for it, while pulling up asks for the current mStartPager.
 * Replies arrive in getCallTimeHistroySuccess or getCallTimeHistroyFail, which fill the shared
 * mList and switch between three exclusive panels: the list, the error panel and the no-data
 * panel. Either pull sends a user who is not logged in to login instead. The first load, from
 * onCreate or the retry tap, triggers the pull-down refresh after a short delay.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CallTimeHistroyAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.CallTimeHistroyInfo;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话时长兑换记录列表
 */
public class CallTimeHistroyActivity extends BaseActionBarActivity implements CallTimeHistroyCallBack {

    private String TAG = "CallTimeHistroyActivity";
    private Context mContext;

    private NetUtil mNetUtil;
    //无网
    @Bind(R.id.tv_request)
    TextView tvRequest;
    @Bind(R.id.rl_no_net)
    RelativeLayout rlNoNet;
    @Bind(R.id.tv_no_net)
    TextView tvNoNet;
    @Bind(R.id.tv_no_net2)
    TextView tvNoNet2;
    //控件
    @Bind(R.id.alertusername_toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_view_convertibility)
    PullToRefreshListView listView;
    //无兑换数据
    @Bind(R.id.rl_no_changedata)
    RelativeLayout rlNoChangeData;
    //数据
    private CallTimeHistroyAdapter mCallTimeHistroyAdapter;
    private List<CallTimeVoiceBaseInfo> mList = new ArrayList<CallTimeVoiceBaseInfo>();

    private CallTimeHistroyControl mCallTimeHistroyControl;
    /**
     * Next page to request, starting at 1. A non-null reply increments it and a pull-down resets
     * it to 1, so after pages 1 and 2 load it holds 3.
     */
    private int mStartPager = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate() ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_length_convertibility_detail);
        // Binding must follow setContentView so the ids resolve, and must come before toolbar or
        // listView are used below.
        ButterKnife.bind(this);
        mContext = this;
        mNetUtil = new NetUtil(this);
        mCallTimeHistroyControl = new CallTimeHistroyControl(mContext, this);
        setSupportActionBar(toolbar);
        // Shows the home-as-up arrow; onOptionsItemSelected handles its press.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        rlNoChangeData.setVisibility(View.GONE);
        rlNoNet.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // BOTH enables pull-down refresh and pull-up paging; the success handler narrows this to
        // PULL_FROM_START once a short page shows there is nothing more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "onPullDownToRefresh() ");
                // Needs both the login flag and a current user. If either is missing, the spinner
                // stops at once and login opens, with no request sent.
                if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
                    listView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
                    // 刚开始下拉时显示
                    listView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_down_label));
                    // 达到可释放刷新的距离时显示
                    listView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
                    mStartPager = 1;
                    mCallTimeHistroyControl.sendRequestCallTimeHistroy(mStartPager);
                } else {
                    listView.onRefreshComplete();
                    UIHelper.login(CallTimeHistroyActivity.this);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(TAG, "onPullUpToRefresh() ");

                if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
                    listView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing_label));
                    // 刚开始上拉时显示
                    listView.getLoadingLayoutProxy().setPullLabel(getString(R.string.label_up_label));
                    // 达到可释放刷新的距离时显示
                    listView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_releasel_abel));
                    // Unlike pull-down, this does not reset mStartPager, so it fetches the page
                    // after the last one that loaded.
                    mCallTimeHistroyControl.sendRequestCallTimeHistroy(mStartPager);
                } else {
                    listView.onRefreshComplete();
                    UIHelper.login(CallTimeHistroyActivity.this);
                }
            }
        });


        // With no network at start, the error panel shows its default texts and no request is
        // made; the retry tap can load later.
        if (mNetUtil.isNetworkAvailable()) {
            refreshing();
        } else {
            listView.setVisibility(View.GONE);
            rlNoChangeData.setVisibility(View.GONE);
            rlNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCallTimeHistroySuccess(CallTimeHistroyInfo callTimeHistroyInfo) {
        Log.d(TAG, "getCallTimeHistroySuccess() ");
        listView.onRefreshComplete();
        if (callTimeHistroyInfo != null) {

            List<CallTimeVoiceBaseInfo> list = callTimeHistroyInfo.getList();
            // Page 1 replaces the rows and later pages append. mStartPager is read before it is
            // incremented, so it still names the page that was requested.
            if (mStartPager == 1) {
                mList.clear();
            }

            // This increments whenever the info object is non-null, even when the returned page is
            // empty.
            mStartPager += 1;
            if (list != null && list.size() > 0) {
                Log.d(TAG, "mList " + mList.size());
                mList.addAll(list);


                // A page of fewer than 10 rows is treated as the last and turns off pull-up: 7
                // rows sets PULL_FROM_START, while 10 rows keeps BOTH.
                if (list.size() < 10) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                rlNoChangeData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                rlNoNet.setVisibility(View.GONE);
            } else if (mList.size() > 0) {
                // An empty page after earlier pages keeps the loaded rows visible and stops
                // further pull-up.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                rlNoChangeData.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                rlNoNet.setVisibility(View.GONE);
            } else {
                // An empty page with nothing loaded shows the no-data panel.
                rlNoChangeData.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                rlNoNet.setVisibility(View.GONE);
            }
            // Runs for every non-null reply, so the list shows a page-1 clear as well as an
            // append.
            setAdapter();
        } else {
            // A null info object is treated as a data error: the error panel shows data-exception
            // texts and hides any rows already loaded.
            rlNoChangeData.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            rlNoNet.setVisibility(View.VISIBLE);
            tvNoNet.setText(getString(R.string.data_exception));
            tvNoNet2.setText(getString(R.string.data_exception_retry));
        }
    }

    @Override
    public void getCallTimeHistroyFail() {
        Log.d(TAG, "getCallTimeHistroyFail() ");
        listView.onRefreshComplete();
        // Loaded rows stay visible after a failure. Only an empty list switches to the error
        // panel, using network texts when offline and data texts otherwise; offline with rows
        // shows a toast instead.
        if (!mNetUtil.isNetworkAvailable()) {
            if (mList != null && mList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                rlNoChangeData.setVisibility(View.GONE);
                rlNoNet.setVisibility(View.GONE);
                ToastUtil.show(mContext, getString(R.string.network_anomalies));
            } else {
                listView.setVisibility(View.GONE);
                rlNoChangeData.setVisibility(View.GONE);
                rlNoNet.setVisibility(View.VISIBLE);
                tvNoNet.setText(getString(R.string.net_exception));
                tvNoNet2.setText(getString(R.string.net_exception_retry));
            }
        } else {
            if (mList != null && mList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                rlNoChangeData.setVisibility(View.GONE);
                rlNoNet.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                rlNoChangeData.setVisibility(View.GONE);
                rlNoNet.setVisibility(View.VISIBLE);
                tvNoNet.setText(getString(R.string.data_exception));
                tvNoNet2.setText(getString(R.string.data_exception_retry));
            }
        }
    }

    @OnClick({R.id.tv_request})
    public void onClick() {
        if (!mNetUtil.isNetworkAvailable()) {
            ToastUtil.show(mContext, "请检查网络设置");
        } else {
            listView.setVisibility(View.VISIBLE);
            rlNoChangeData.setVisibility(View.GONE);
            rlNoNet.setVisibility(View.GONE);
            refreshing();
        }
    }


    /**
     * 进入页面时列表自行刷新
     */
    private void refreshing() {
        Log.d(TAG, "refreshing() ");
        // After 200 ms, setRefreshing puts the list into its refreshing state, which the listener
        // above handles as a pull-down and so sends the page-1 request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 200);
    }

    private void setAdapter() {
        // The adapter wraps mList itself, so later changes to mList need only
        // notifyDataSetChanged.
        if (mCallTimeHistroyAdapter == null) {
            mCallTimeHistroyAdapter = new CallTimeHistroyAdapter(mContext, mList);
            listView.setAdapter(mCallTimeHistroyAdapter);
        } else {
            mCallTimeHistroyAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
