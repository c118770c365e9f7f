/*
 * Shows a signed-in user's invalid coupons in a pull-to-refresh list. onCreate sets up the toolbar
 * and the list listeners; initViews then either sends a signed-out user to login or posts a Volley
 * request for the coupons. A reply with code "0" goes to a background task, which flags every
 * coupon as invalid and caches the response in the application object before
 * displayInvalidCouponList builds or refreshes the adapter. Other codes, errors and exceptions go
 * straight to the display with whatever response is held. Pulling down repeats the request, while
 * pulling up only ends the refresh after a short background pause.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.CouponAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetCouponsRequest;
import com.ellevan.jegotrip.entity.GetCouponsResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class InvalidCouponsActivity extends BaseActionBarActivity {


    private static final String TAG = "InvalidCouponsActivity";
    private Context mContext;
    private User mUser;
    /**
     * Shown only when a request starts outside a pull refresh; each reply path dismisses it and
     * resets it to null, so it is not dismissed twice.
     */
    private SimpleProgressDialog mDialog;
    private Gson mGson;
    private Intent loginIntent;

    @Bind(R.id.invalid_coupon_toolbar_title)
    TextView invalidCouponToolbarTitle;
    @Bind(R.id.invalid_coupon_list_toolbar)
    Toolbar invalidCouponListToolbar;
    @Bind(R.id.loading_view)
    ProgressBar loadingView;
    @Bind(R.id.invalid_coupon_list)
    PullToRefreshListView invalidCouponList;

    /**
     * Kept only while the list shows coupons; displayInvalidCouponList nulls it for an empty
     * result, so the next non-empty result builds a fresh adapter.
     */
    private CouponAdapter mAdapter;
    private GetCouponsRequest mRequestEntity;
    /**
     * Starts as the response cached in SysApplication and is replaced by each parsed reply; it is
     * both the data shown and what the background task marks and caches.
     */
    private GetCouponsResponse mResponseEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_coupons);
        ButterKnife.bind(this);

        SysApplication.getInstance().addActivity(this);

        // The toolbar must become the support action bar before the next two lines configure it.
        setSupportActionBar(invalidCouponListToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mContext = this;
        // Needed before any pull, because onRefreshListener passes mNetUtil when recording events.
        mNetUtil = new NetUtil(mContext);
        invalidCouponList = (PullToRefreshListView)findViewById(R.id.invalid_coupon_list);
        // BOTH enables header and footer pulls; onRefreshListener tells them apart with
        // isHeaderShown.
        invalidCouponList.setMode(PullToRefreshBase.Mode.BOTH);
        invalidCouponList.setOnPullEventListener(onPullEventListener);
        invalidCouponList.setOnRefreshListener(onRefreshListener);
        // Runs last because it may send the request at once, and the request uses mContext and the
        // configured list.
        initViews();
    }

    private void initViews(){
        loginIntent = new Intent("action.com.cmi.jegotrip.LOGIN_HOME");
        // Both checks are needed, since the request reads the account id and token from mUser.
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
            mUser = SysApplication.getInstance().getCurrentUser();
            // Loading the cached response first means an error reply or an exception still shows
            // the previous list through displayInvalidCouponList.
            mResponseEntity = SysApplication.getInstance().getGetInvalidCouponsResponse();
            getInvalidCouponList();
        } else {
            Toast.makeText(mContext, R.string.login_first, Toast.LENGTH_SHORT).show();
            // Without a user the screen opens login and finishes, so no request is sent.
            UIHelper.login(mContext);
            finish();
        }
    }

    /**
     * Builds a coupon request from mUser and posts it on the shared Volley queue; replies are
     * handled in the listeners below. Any exception while building it falls to the catch block,
     * which resets the dialog and refresh state and shows the held response.
     */
    private void getInvalidCouponList(){
        try {
            // 基本请求信息
            if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
                // Ends a pull refresh that led to this call, so the header stops spinning when
                // offline.
                invalidCouponList.onRefreshComplete();
            } else {
                mGson = new GsonBuilder().create();
                mRequestEntity = new GetCouponsRequest();
                mRequestEntity.setAccountid(mUser.getAccountid());
                mRequestEntity.setMsgid("10011025");
                mRequestEntity.setToken(mUser.getToken());
                mRequestEntity.setStatus("2");
                // Launching new request
                if (!invalidCouponList.isRefreshing()) {
                    // A pull refresh already shows its own indicator, so the modal dialog appears
                    // only for loads not started by a pull.
                    mDialog = SimpleProgressDialog.show(mContext);
                }

                String url = JegoTripApi.invalidCouponsUrl;
                com.ellevan.jegotrip.util.Log.debug(TAG, "= volley =  - getInvalidCouponList -  url = " + url);

                // The body is mRequestEntity serialized by Gson and wrapped in a JSONObject; a
                // JSONException here goes to the catch block.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                        new JSONObject(mGson.toJson(mRequestEntity)), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // dismiss the progressdialog
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }

                        if (invalidCouponList != null) {
                            invalidCouponList.onRefreshComplete();
                        }

                        com.ellevan.jegotrip.util.Log.debug(TAG, jsonObject == null ? "null" : jsonObject.toString());
                        if (jsonObject == null) {
                            com.ellevan.jegotrip.util.Log.e(TAG, "sorry, get invalid coupons return null");
                        } else {
                            // Parsing replaces the held response, so replies with codes other than
                            // "0" are also what the later display shows.
                            mResponseEntity = mGson.fromJson(jsonObject.toString(), GetCouponsResponse.class);
                            switch (mResponseEntity.getRetcode()) {
                                case "0":
                                    // A "0" reply is marked and cached off the main thread; the
                                    // task then displays the list.
                                    new LoadInvalidCouponsTask().execute();
                                    break;
                                case "429":
                                    // Code "429" hands control to reLogin and still redraws the
                                    // list with the response just parsed.
                                    SysApplication.getInstance().reLogin(mContext);
                                    displayInvalidCouponList();
                                    break;
                                default:
                                    // Other codes are shown to the user; a reply with code "5",
                                    // for example, shows the generic error text followed by that
                                    // 5.
                                    getCustomToast(getString(R.string.unpredefined_error) + ", 错误码: " + mResponseEntity.getRetcode()).show();
                                    displayInvalidCouponList();
                                    com.ellevan.jegotrip.util.Log.e(TAG, "sorry,get invalid coupons return Error Code " + mResponseEntity.getRetcode() + "." + getString(R.string.unpredefined_error));
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }

                        if (invalidCouponList != null) {
                            invalidCouponList.onRefreshComplete();
                        }
                        // Only NoConnectionError gets the network message; any other failure, such
                        // as a timeout or a server error, gets the generic retry text.
                        if (volleyError != null && volleyError instanceof NoConnectionError) {
                            Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "获取失效优惠券列表出错，请重试", Toast.LENGTH_SHORT).show();
                        }
                        // Errors leave mResponseEntity unchanged, so the list shows the cached or
                        // last parsed response.
                        displayInvalidCouponList();
                        com.ellevan.jegotrip.util.Log.e(TAG, "sorry,Error" + (volleyError == null ? "null" : volleyError.getMessage()));
                    }
                });
                // Adding the request to the application-wide queue sends it; Volley delivers the
                // callbacks later on the main thread.
                SysApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
            }
        } catch (Exception e) {
            // dismiss the progressdialog
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }

            if (invalidCouponList != null) {
                invalidCouponList.onRefreshComplete();
            }
            // Mirrors the error listener, resetting the dialog, refresh and list the same way, and
            // also reports the message to analytics.
            displayInvalidCouponList();
            com.ellevan.jegotrip.util.Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(mContext, e.getMessage());
        }
    }

    /**
     * With no response or no coupons, a new adapter built from the possibly null response is set,
     * and mAdapter is cleared. With coupons, mAdapter is reused or created.
     */
    private void displayInvalidCouponList() {
        // An empty body is handled like a missing one; a body of size 0 takes this branch.
        if (mResponseEntity == null || mResponseEntity.getCouponsbody() == null || mResponseEntity.getCouponsbody().size() <= 0) {
            if (invalidCouponList != null) {
                // The response passed here may be null, since the condition above allows it.
                CouponAdapter adapter = new CouponAdapter(mContext, mResponseEntity);
                invalidCouponList.setAdapter(adapter);
                mAdapter = null;
                invalidCouponList.setVisibility(View.VISIBLE);
                // Hiding loadingView undoes the load task's onPreExecute, which showed it in place
                // of the list.
                loadingView.setVisibility(View.GONE);
            }
            return;
        }

        if (invalidCouponList != null) {
            // If there is already set an adapter for invalidCouponList
            if (invalidCouponList.getChildCount() > 0 && mAdapter != null) {
                // Debug
                com.ellevan.jegotrip.util.Log.debug(TAG, "==bindList== mInvalidCouponList.size = " + mResponseEntity.getCouponsbody().size());
                // Reuse happens only when the list already has child views and an adapter was
                // kept; the new body is swapped in and notifyDataSetChanged redraws the rows.
                mAdapter.setCouponEntityList(mResponseEntity.getCouponsbody());
                mAdapter.notifyDataSetChanged();
            } else {
                // Otherwise a new adapter is built, for example on the first non-empty result or
                // after an empty result cleared mAdapter.
                mAdapter = new CouponAdapter(mContext, mResponseEntity);
                invalidCouponList.setAdapter(mAdapter);
            }
            invalidCouponList.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a "0" reply through marking and caching on a background thread, with the list hidden
     * behind loadingView until display; the task reads and writes the outer mResponseEntity.
     */
    private class LoadInvalidCouponsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return markInvalidAndCache(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            displayResult(aVoid);
        }

        private void hideFirstShowSecond(View firstView, View secondView) {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.VISIBLE);
        }

        private void showFirstHideSecond(View firstView, View secondView) {
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.GONE);
        }

        protected Void markInvalidAndCache(Void... params) {
            // Runs only after a "0" reply; the coupon list may be absent.
            if (mResponseEntity.getCouponsbody() != null) {
                for (GetCouponsResponse.CouponsbodyEntity couponsbodyEntity : mResponseEntity.getCouponsbody()) {
                    // Each coupon in this reply is flagged invalid, whatever the server sent,
                    // before it is cached.
                    couponsbodyEntity.setInvalidflag(true);
                }
            }
            // Caching and then storing the response in SysApplication makes it the one initViews
            // reads the next time the screen opens.
            mResponseEntity.cacheInvalidCoupons();
            SysApplication.getInstance().setGetInvalidCouponsResponse(mResponseEntity);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, swapping the list for the loading
            // indicator.
            hideFirstShowSecond(invalidCouponList, loadingView);
            super.onPreExecute();
        }

        protected void displayResult(Void aVoid) {
            // The display step is skipped for a cancelled task.
            if (!isCancelled()) {
                displayInvalidCouponList();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Ends a pull-up refresh after a one-millisecond background sleep, so onRefreshComplete is
     * called from a later main-thread callback instead of inside onRefresh.
     */
    private class RefreshDelayTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return sleepBriefly(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onRefreshDone(aVoid);
        }
        
        protected Void sleepBriefly(Void... params){
            try {
                // An interrupt only cuts the pause short; the task still returns and completes the
                // refresh.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                // ignore pass
            }
            return null;
        }
        
        protected void onRefreshDone (Void aVoid){
            // The footer has nothing to load, so completing the refresh is all a pull-up does.
            if (invalidCouponList != null) {
                invalidCouponList.onRefreshComplete();
            }
        }
    }

    /**
     * Set in onCreate and passed to each RecordEventForMob call in the refresh listener.
     */
    private NetUtil mNetUtil;

    /**
     * Resets the labels each time a pull enters PULL_TO_REFRESH; getLoadingLayoutProxy(true,
     * false) addresses the header, and (false, true) addresses the footer.
     */
    private PullToRefreshBase.OnPullEventListener<ListView> onPullEventListener = new PullToRefreshBase.OnPullEventListener<ListView>() {
        @Override
        public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            Log.d(TAG, "OnPullEvent:" + state.name());
            if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                refreshView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.label_release_refresh));
                refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.label_refreshing));
                // The header's last-updated label shows the current time, formatted by
                // DateFormatUtil.
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(DateFormatUtil.format(System.currentTimeMillis()));
                // The footer gets a transparent drawable and one fixed text for pull, refresh and
                // release, so a pull-up shows only that text.
                refreshView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.transparent));
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了");
            }
        }
    };

    /**
     * Header pulls record one event and reload from the server; footer pulls record another event
     * and only end the refresh through RefreshDelayTask.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.d(TAG, "onRefresh coupon list");
            if (refreshView.isHeaderShown()) {
                RecordEventForMob.recordEvent("invalid_coupons_pull_down_to_refresh", mNetUtil,mContext);
                getInvalidCouponList();
            } else {
                RecordEventForMob.recordEvent("invalid_coupons_pull_up_to_load", mNetUtil,mContext);
                new RefreshDelayTask().execute();
            }
        }
    };

}
