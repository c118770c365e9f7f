/*
 * Shows the user's call-time packages: a cover flow of packages in use, a list of packages that
 * can be bought with coins, the remaining quota and the coin balance. A pull, or refreshing() on
 * resume and after retries or exchanges, reaches onRefresh, which asks CallTimeDetailControl for
 * the details. Results come back through the CallTimeDetailCallBack methods, which replace the
 * shared lists, balance and last response and switch between the content, no-network and no-data
 * panels. Tapping an exchangeable package goes through onClickItemChange, a confirm dialog and the
 * control, and either exchange result triggers another refresh.
 */
package com.ellevan.jegotrip.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CallTimeDetailConvertibleAdapter;
import com.ellevan.jegotrip.adapter.CallTimeDetailFlowFcfAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.CallTimeDetailInfo;
import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import com.ellevan.jegotrip.myaccount.activity.MyWuYouCornActivity;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.HdhzUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.swipemenulistview.AreaListview;
import com.ellevan.jegotrip.widget.FancyCoverFlow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description 通话时长详情界面
 */

public class CallTimeDetailActivity extends BaseActionBarActivity implements CallTimeDetailCallBack, PullToRefreshBase.OnRefreshListener<ScrollView> {

    private String TAG = "CallTimeDetailActivity";
    /**
     * The view fields below are filled by the generated binder during ButterKnife.bind in onCreate
     * and are null before that call.
     */
    @Bind(R.id.rrl_nodata)
    RelativeLayout noDataLayout;
    @Bind(R.id.ll_root)
    LinearLayout rootLayout;
    @Bind(R.id.list_view_convertibility)
    AreaListview convertibilityListView;
    @Bind(R.id.tv_total_text)
    TextView totalText;
    @Bind(R.id.rl_no_net)
    RelativeLayout noNetLayout;
    @Bind(R.id.rl_no_flowdata)
    RelativeLayout noFlowDataLayout;
    @Bind(R.id.im_no_net)
    ImageView noNetImage;
    @Bind(R.id.tv_no_net)
    TextView noNetText;
    @Bind(R.id.tv_no_net2)
    TextView noNetText2;
    @Bind(R.id.tv_request)
    TextView requestText;
    @Bind(R.id.tv_request1)
    TextView requestText1;
    @Bind(R.id.tv_title)
    TextView titleText;
    @Bind(R.id.alertusername_toolbar)
    Toolbar toolbar;
    @Bind(R.id.fcf_flow)
    FancyCoverFlow fcfFlow;
    @Bind(R.id.tv_total_time)
    TextView totalTimeText;
    /**
     * Holds all loaded content. Its visibility is switched against noNetLayout and
     * noFlowDataLayout, so normally one of the three panels shows.
     */
    @Bind(R.id.pull_refresh_scroll)
    PullToRefreshScrollView pullRefreshScrollView;
    @Bind(R.id.corns_num)
    TextView cornsNumText;
    @Bind(R.id.btn_histroy)
    Button histroyButton;
    @Bind(R.id.rl_corn_root)
    RelativeLayout cornRootLayout;
    private Context mContext;
    private NetUtil mNetUtil;
    private CallTimeDetailFlowFcfAdapter mCallTimeDetailUseAdapter;
    private CallTimeDetailConvertibleAdapter mCallTimeDetailConvertibleAdapter;
    /**
     * Packages in use, shown in the cover flow. Each successful load replaces this with the
     * response's list, which may be null.
     */
    private List<CallTimeVoiceBaseInfo> mUseList = new ArrayList<>();
    /**
     * Packages that can be bought with coins. onClickItemChange indexes into this list by the
     * tapped position.
     */
    private List<CallTimeVoiceBaseInfo> mConverList = new ArrayList<>();
    /**
     * The last non-null response, null until one arrives. Both detail callbacks use it to choose
     * between the no-data page and keeping earlier content.
     */
    private CallTimeDetailInfo mCallTimeDetailInfo;
    /**
     * The coin balance as text, null before the first successful load and "0" when the response
     * has none. It is parsed as an int before each exchange.
     */
    private String mLeftCorns;
    /**
     * Shared between the exchange confirm handler, which shows it, and both exchange callbacks,
     * which dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Sends the detail and exchange requests and reports back to this activity through its
     * CallTimeDetailCallBack methods.
     */
    private CallTimeDetailControl mCallTimeDetailControl;
    /**
     * Set once this screen has opened login, so that coming back from it still logged out does not
     * open it again on resume.
     */
    private boolean mLoginOpened;

    /**
     * Runs after a user pull and after refreshing(). When logged out, the spinner stops at once
     * and login opens, with mLoginOpened set so onResume does not loop back into login.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getLoginUser() != null) {
            mCallTimeDetailControl.sendRequestCallTimeDetail();
        } else {
            pullRefreshScrollView.onRefreshComplete();
            mLoginOpened = true;
            UIHelper.login(this);
        }
    }

    /**
     * Starts a refresh as if the user had pulled. After 200 ms on the main thread it scrolls to
     * the top and calls setRefreshing, which shows the header and, through the listener set in
     * onCreate, ends in onRefresh.
     */
    private void refreshing(){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pullRefreshScrollView.getRefreshableView().fullScroll(
                        ScrollView.FOCUS_BACKWARD);
                pullRefreshScrollView.setRefreshing();
            }
        }, 200);
    }

    /**
     * Reloads on every resume, including returning from login, the coin page or the history page,
     * except when the user comes back from the login this screen opened without logging in: a
     * pull still opens it. When offline, data already held stays visible and the no-network page
     * shows only when both lists are empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNetUtil.isNetworkConnected()){
            if (!mLoginOpened || SysApplication.getInstance().isLogin()) {
                refreshing();
            }
            // The content panel shows at once, before new data arrives, so earlier content stays
            // visible during the refresh.
            pullRefreshScrollView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            noFlowDataLayout.setVisibility(View.GONE);
        }else {
            // Offline, this applies the same test getCallTimeDetailFail uses: the no-network page
            // covers the screen only when both lists are empty.
            if ((mUseList != null && mUseList.size() > 0) ||
                    (mConverList != null && mConverList.size() > 0)){
                pullRefreshScrollView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                noFlowDataLayout.setVisibility(View.GONE);
            }else {
                pullRefreshScrollView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                noFlowDataLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder's required lookups
        // fail on views that are not there.
        setContentView(R.layout.activity_call_length_detail);
        ButterKnife.bind(this);
        mContext = this;
        mNetUtil = new NetUtil(this);
        mProgressDialog = new ProgressDialog(mContext);
        setSupportActionBar(toolbar);
        // Shows only the up arrow, replacing all other display options, so the bar's own title is
        // hidden. A tap on the arrow arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        pullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
        pullRefreshScrollView
                .getLoadingLayoutProxy()
                .setRefreshingLabel(getString(R.string.label_refreshing));
        // The last-updated label is stamped once here, at creation, and no later refresh updates
        // it.
        pullRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(
                DateFormatUtil.formatDateTime(System.currentTimeMillis()));
        pullRefreshScrollView.setOnRefreshListener(this);

        // The control is created here, so it exists before onResume's first refresh reaches
        // onRefresh.
        mCallTimeDetailControl = new CallTimeDetailControl(this, this);
        // The exchange list takes no focus and accepts no clicks as a list; the adapter is handed
        // this activity as well.
        convertibilityListView.setFocusable(false);
        convertibilityListView.setEnabled(false);
        convertibilityListView.setClickable(false);
        // The content root stays hidden until the first successful response makes it visible.
        rootLayout.setVisibility(View.GONE);
        pullRefreshScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCallTimeDetailSuccess(CallTimeDetailInfo callTimeDetailInfo) {
        // The spinner stops first, whatever the response holds.
        pullRefreshScrollView.onRefreshComplete();
        if (callTimeDetailInfo != null){
            // The old lists are cleared and then replaced by the response's lists. The checks
            // below treat a null list the same as an empty one.
            if (mUseList != null) {
                mUseList.clear();
            }
            if (mConverList != null) {
                mConverList.clear();
            }
            pullRefreshScrollView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            mCallTimeDetailInfo = callTimeDetailInfo;
            mConverList = callTimeDetailInfo.getConvertible_list();
            Log.debug(TAG,"mConverList : "+(mConverList != null ? mConverList.size() : "null"));
            mUseList = callTimeDetailInfo.getUsing_list();
            totalTimeText.setText(String.format(Locale.US, getString(R.string.phone_free_quota), callTimeDetailInfo.getRemaining_all()));
            // A missing or empty coin count becomes "0", so the parse in onClickItemChange gets a
            // number. For example, with "0" and a package costing 50, the shortage dialog reports
            // 50 coins missing.
            if (TextUtils.isEmpty(callTimeDetailInfo.getTripCoins())) {
                mLeftCorns = "0";
            } else {
                mLeftCorns = callTimeDetailInfo.getTripCoins();
            }

            // A non-empty use list shows the cover flow in the title colour. Otherwise the no-data
            // hint replaces it and both total texts switch to helper_tab_border.
            if (mUseList != null && mUseList.size() > 0) {
                fcfFlow.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                totalText.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                totalTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
            } else {
                fcfFlow.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                totalText.setTextColor(ContextCompat.getColor(mContext, R.color.helper_tab_border));
                totalTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.helper_tab_border));
            }
            cornsNumText.setText(String.format(Locale.US, getString(R.string.left_corn_num), mLeftCorns));
            // setFcfFlowScroll runs after setAdapter on every load, so the flow is re-attached and
            // jumps back to its first item each time.
            setAdapter();
            setFcfFlowScroll();
        }else{
            // A null response changes the screen only when nothing has been loaded before;
            // otherwise the earlier data stays on screen.
            if (mCallTimeDetailInfo == null){
                pullRefreshScrollView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.GONE);
                noFlowDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both blocks below always run, in order. Offline, the first block picks between content and
     * the no-network page and shows a toast. The second block then sets visibility again from
     * mCallTimeDetailInfo, so with no earlier response the no-data page is what finally shows,
     * offline or not.
     */
    @Override
    public void getCallTimeDetailFail() {
        pullRefreshScrollView.onRefreshComplete();
        if (!mNetUtil.isNetworkConnected()) {
            if ((mUseList != null && mUseList.size() > 0) ||
                    (mConverList != null && mConverList.size() > 0)){
                pullRefreshScrollView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                noFlowDataLayout.setVisibility(View.GONE);
            }else {
                pullRefreshScrollView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                noFlowDataLayout.setVisibility(View.GONE);
            }
            ToastUtil.show(mContext, getString(R.string.network_anomalies));
        }
        if (mCallTimeDetailInfo == null){
            pullRefreshScrollView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
            noFlowDataLayout.setVisibility(View.VISIBLE);
        }else {
            // With an earlier response, its content is kept and the use-list styling is applied
            // again from mUseList.
            pullRefreshScrollView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            noFlowDataLayout.setVisibility(View.GONE);
            if (mUseList != null &&mUseList.size()>0) {
                fcfFlow.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                totalText.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
                totalTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.color_flow_title));
            } else {
                fcfFlow.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                totalText.setTextColor(ContextCompat.getColor(mContext, R.color.helper_tab_border));
                totalTimeText.setTextColor(ContextCompat.getColor(mContext, R.color.helper_tab_border));
            }
        }
    }

    @Override
    public void getExchangeSuccess(CallTimeVoiceBaseInfo info) {
        HdhzUtil.trigger2(mContext, "change_voip", this);
        // The progress dialog was shown by the confirm handler in onClickItemChange, and this
        // callback ends that wait.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // end_time stays empty when info is null, so the dialog still appears, only with a blank
        // end time.
        String end_time = "";
        if (info != null) {
            end_time = info.getEnd_time();
        }
        AlertDialog mAlertDialog = new AlertDialog(mContext, "兑换成功", "您的通话包已生效，失效时间至" + end_time, mContext.getString(R.string.i_see) + ",仅限APP内使用", true);
        mAlertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Refreshing after the dialog closes requests the details again, so the balance
                // and both lists are reloaded.
                refreshing();
            }
        });
        mAlertDialog.show();
    }

    @Override
    public void getExchangeFail() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        ToastUtil.show(mContext, "兑换失败，请稍后再试");
        // The details are requested again even after a failed exchange.
        refreshing();
    }

    /**
     * The first call creates both adapters over the current lists. Later calls hand the new list
     * objects to the existing adapters and notify them. This is needed because each load points
     * the list fields at the response's new lists, not at the ones the adapters were built with.
     */
    private void setAdapter() {
        //语音兑换
        if (mCallTimeDetailConvertibleAdapter == null) {
            mCallTimeDetailConvertibleAdapter = new CallTimeDetailConvertibleAdapter(this, mConverList ,this);
            convertibilityListView.setAdapter(mCallTimeDetailConvertibleAdapter);
            Log.debug(TAG,"mConverList : "+(mConverList != null ? mConverList.size() : "null"));
        } else {
            mCallTimeDetailConvertibleAdapter.setList(mConverList);
            mCallTimeDetailConvertibleAdapter.notifyDataSetChanged();
        }
        //已使用
        if (mCallTimeDetailUseAdapter == null) {
            mCallTimeDetailUseAdapter = new CallTimeDetailFlowFcfAdapter(mUseList, mContext);
            fcfFlow.setAdapter(mCallTimeDetailUseAdapter);
            setFcfFlowScroll();
        } else {
            mCallTimeDetailUseAdapter.setList(mUseList);
            mCallTimeDetailUseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Configures the cover flow with 12 dp gaps, an unselected scale of 1 and an unselected alpha
     * of 0.85, and sets the whole widget's alpha to 0.85. Every call also re-sets the adapter and
     * selects position 0, so any earlier scroll position is lost.
     */
    private void setFcfFlowScroll() {
        fcfFlow.setSpacing(DensityUtil.dpToPx(mContext, 12f));
        fcfFlow.setUnselectedScale(1f);
        fcfFlow.setScaleDownGravity(0.5f);
        fcfFlow.setUnselectedAlpha(0.85f);
        fcfFlow.setAlpha(0.85f);
        fcfFlow.setActionDistance(Integer.MAX_VALUE);
        fcfFlow.setAdapter(mCallTimeDetailUseAdapter);
        fcfFlow.setSelection(0);

        fcfFlow.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * 点击兑换项：无忧币不足时提示，否则确认兑换
     */
    public void onClickItemChange(int position) {
       Log.debug(TAG,"onClickItemChange()");

        Log.debug(TAG,"mConverList "+mConverList.size());
Log.debug(TAG,"position "+position);

        // An out-of-range position does nothing.
        if (mConverList != null && position < mConverList.size()) {
            final CallTimeVoiceBaseInfo callTimeVoiceBaseInfo = mConverList.get(position);
            Log.debug(TAG,"callTimeVoiceBaseInfo: "+callTimeVoiceBaseInfo+"");
            String money = callTimeVoiceBaseInfo.getMoney();

            // Both values are parsed as ints. A null or non-numeric balance or price throws
            // NumberFormatException, which is only logged, so the tap shows no dialog.
            try {
                int corns = Integer.parseInt(mLeftCorns);
                int need_corns = Integer.parseInt(money);
                // Example: with a balance of 30 and a price of 50, the text gets "30" and a
                // shortage of "20". The OK button opens the coin page; the other button just
                // closes the dialog.
                if (corns < need_corns) {//无忧币不足
                    String need_text = String.format(Locale.US, mContext.getString(R.string.need_corn_change), mLeftCorns, "" + (need_corns - corns));
                    AlertDialog alertDialog = new AlertDialog(mContext, "无忧币不足", need_text, "查看无忧币", mContext.getString(R.string.i_see));
                    alertDialog.setBtnNgLinstener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mContext.startActivity(new Intent(CallTimeDetailActivity.this, MyWuYouCornActivity.class));
                        }
                    });
                    alertDialog.show();
                } else { //兑换确认
                    // With enough coins, a confirm dialog appears, titled with the package name
                    // and showing its price.
                    String title = callTimeVoiceBaseInfo.getCommodity_name();
                    String cost_text = String.format(Locale.US, mContext.getString(R.string.costed_corn_change), money);
                    AlertDialog alertDialog = new AlertDialog(mContext, title, cost_text, "确定兑换", mContext.getString(R.string.cancel_call));
                    alertDialog.setBtnNgLinstener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The progress dialog stays up until getExchangeSuccess or
                            // getExchangeFail dismisses it. The isShowing check keeps it from
                            // being shown twice.
                            if (!mProgressDialog.isShowing()) {
                                mProgressDialog.setMessage("需要5-10秒完成，请耐心等待…");
                                mProgressDialog.show();
                            }
                            // Only the commodity id is sent; the result comes back through the two
                            // exchange callbacks.
                            mCallTimeDetailControl.sendRequestExchange(callTimeVoiceBaseInfo.getCommodity_id());
                        }
                    });
                    alertDialog.show();
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "e: " + e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.tv_request, R.id.tv_request1, R.id.btn_histroy, R.id.rl_corn_root})
    public void onClick(View view) {
        // The retry links act only when online: offline they show a toast and leave the panels
        // alone, while online they show the content panel and start a refresh.
        switch (view.getId()) {
            case R.id.tv_request://刷新
            case R.id.tv_request1:
                if (!mNetUtil.isNetworkConnected()){
                    ToastUtil.show(mContext, "请检查网络设置");
                }else {
                    pullRefreshScrollView.setVisibility(View.VISIBLE);
                    noNetLayout.setVisibility(View.GONE);
                    noFlowDataLayout.setVisibility(View.GONE);
                    refreshing();
                }
                break;
            case R.id.btn_histroy://兑换记录
                // The history and coin pages need a login flag and a user object. Otherwise login
                // opens, here without setting mLoginOpened, so the next onResume still refreshes.
                if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getLoginUser() != null) {
                    startActivity(new Intent(this, CallTimeHistroyActivity.class));
                } else {
                    UIHelper.login(this);
                }
                break;
            case R.id.rl_corn_root://无忧币布局
                if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getLoginUser() != null) {
                    startActivity(new Intent(this, MyWuYouCornActivity.class));
                } else {
                    UIHelper.login(this);
                }
                break;
        }
    }

}
