/*
 * Shows the logged-in user's coupons in a pull-to-refresh list. onCreate binds views, sets up the
 * toolbar and pull listeners, then initViews either sends a logged-out user to login or seeds
 * mResponseEntity from the application-wide cached response and fetches. getCouponList posts a
 * Volley request. A success code runs CacheCouponsTask, which caches the list and then calls
 * displayCouponList. Every other outcome calls displayCouponList directly with whatever
 * mResponseEntity holds at that point. Pulling down repeats the fetch, while pulling up only ends
 * the refresh animation.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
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
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MyCouponsActivity extends BaseActionBarActivity {
    private static final String TAG = "MyCouponsActivity";
    @Bind(R.id.coupon_list_toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.invalid_coupon)
    TextView invalidCoupon;
    @Bind(R.id.coupon_list_toolbar)
    Toolbar toolbar;

    private Context mContext;
    @Bind(R.id.coupon_list)
    PullToRefreshListView couponList;
    @Bind(R.id.loading_view)
    ProgressBar loadingView;
    private NetUtil mNetUtil;
    private Gson mGson;
    private SimpleProgressDialog mDialog;
    private Intent loginIntent;
    /**
     * Request body; rebuilt on every fetch from the current user's account id and token.
     */
    private GetCouponsRequest mRequestEntity;
    private User mUser;
    /**
     * Shared by the fetch callbacks, CacheCouponsTask and displayCouponList. It starts as the
     * application's cached response and is replaced by each parsed server reply.
     */
    private GetCouponsResponse mResponseEntity;
    /**
     * Kept so displayCouponList can update the existing adapter instead of creating a new one when
     * data arrives again.
     */
    private CouponAdapter mAdapter;

    /**
     * Launched through an implicit action string. ButterKnife's binder calls this when
     * invalidCoupon is tapped.
     */
    @OnClick(R.id.invalid_coupon)
    void openInvalidCoupon() {
        startActivity(new Intent("action.com.cmi.jegotrip.INVALID_COUPON_ACTIVITY"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        // title
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        mContext = this;
        mNetUtil = new NetUtil(mContext);

        couponList = (PullToRefreshListView) findViewById(R.id.coupon_list);
        // 下拉刷新
        couponList.setMode(Mode.BOTH);
        couponList.setOnPullEventListener(onPullEventListener);
        couponList.setOnRefreshListener(onRefreshListener);

        // Runs last because it may call getCouponList, which needs couponList and its listeners
        // already in place.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Records an analytics event before closing, so the back tap is logged even though the
            // activity ends right after.
            RecordEventForMob.recordEvent("btn_coupon_back", mNetUtil, mContext);
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    private void initViews() {
        loginIntent = new Intent("action.com.cmi.jegotrip.LOGIN_HOME");

        // Both checks are needed: a login flag without a stored user would leave mUser null for
        // the request body.
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getLoginUser() != null) {
            mUser = SysApplication.getInstance().getLoginUser();
            // Seeding from the application cache means offline and error paths can still show the
            // last successfully cached list.
            mResponseEntity = SysApplication.getInstance().getGetCouponsResponse();
            getCouponList();
        } else {
            Toast.makeText(mContext, R.string.login_first, Toast.LENGTH_SHORT).show();
            UIHelper.login(mContext);
            // Finishing here leaves the login screen in front, and no request is sent.
            finish();
        }
    }

    /**
     * Every exit path ends the pull-to-refresh animation: offline, server response, Volley error
     * and a thrown exception. The offline return calls displayCouponList, so the cached list is
     * shown in place of the loading view.
     */
    private void getCouponList() {
        try {
            if (!SysApplication.getNetUtil().isConnected()) {
                Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
                couponList.onRefreshComplete();
                displayCouponList();
                return;
            }
            mGson = new GsonBuilder().create();

            mRequestEntity = new GetCouponsRequest();
            mRequestEntity.setAccountid(mUser.getAccountid());
            mRequestEntity.setMsgid("10011025");
            mRequestEntity.setToken(mUser.getToken());
            mRequestEntity.setStatus("1");

            // A pull already shows its own refreshing header, so the blocking dialog is shown only
            // for the initial load. That is why mDialog may be null in the callbacks.
            if (!couponList.isRefreshing()) {
                mDialog = SimpleProgressDialog.show(mContext);
            }

            String url = JegoTripApi.GET_COUPONS_URL;
            Log.debug(TAG, "= volley =  - getCouponList -  url = " + url);

            // The body is built by serializing the request entity with Gson and re-parsing it as a
            // JSONObject. A JSONException there lands in the catch block below.
            JsonObjectRequest stringRequest = new JsonObjectRequest(Method.POST, url, new JSONObject(
                    mGson.toJson(mRequestEntity)), new Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Volley delivers this callback on the main thread, so the dialog and list can
                    // be touched directly.
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    if (couponList != null) {
                        couponList.onRefreshComplete();
                    }
                    Log.debug(TAG, response == null ? "null" : response.toString());

                    if (response == null) {
                        Log.e(TAG, "sorry, get coupons return null");
                    } else {
                        // mResponseEntity is overwritten before the retcode is checked. The error
                        // branches below therefore display the coupons from this reply, not the
                        // cached list.
                        mResponseEntity = mGson.fromJson(response.toString(), GetCouponsResponse.class);
                        switch (mResponseEntity.getRetcode()) {
                        case "0":
                            // The background task caches the list and calls displayCouponList when
                            // it finishes, so nothing is displayed here.
                            new CacheCouponsTask().execute();
                            break;
                        case "429": // 需要重新登录
                            SysApplication.getInstance().reLogin(mContext);
                            displayCouponList();
                            break;
                        case "9999": // 系统维护公告
                            displayCouponList();
                            Intent intent = new Intent(mContext, MaintenanceActivity.class);
                            startActivity(intent);
                            break;
                        default:
                            // The toast shows the raw retcode, for example a reply with retcode
                            // "500" yields the error text followed by ", 错误码: 500".
                            getCustomToast(
                                    getString(R.string.unpredefined_error) + ", 错误码: " + mResponseEntity.getRetcode())
                                    .show();
                            displayCouponList();
                            Log.e(TAG, "sorry,get coupons return Error Code " + mResponseEntity.getRetcode() + "."
                                    + getString(R.string.unpredefined_error));
                            break;
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    if (couponList != null) {
                        couponList.onRefreshComplete();
                    }

                    if (error != null && error instanceof NoConnectionError) {
                        Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(mContext, "获取优惠券列表出错，请重试", Toast.LENGTH_SHORT).show();
                    }
                    displayCouponList();
                    Log.e(TAG, "sorry,Error" + (error == null ? "null" : error.getMessage()));
                }
            });

            SysApplication.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (couponList != null) {
                couponList.onRefreshComplete();
            }
            displayCouponList();
            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(mContext, e.getMessage());
        }
    }

    /**
     * Both branches end with the list visible and the loading spinner hidden. This undoes
     * CacheCouponsTask.onPreExecute and the initial layout state.
     */
    private void displayCouponList() {
        if (mResponseEntity != null && mResponseEntity.getCouponsbody() != null
                && mResponseEntity.getCouponsbody().size() > 0) {
            if (couponList != null) {
                // When the list already has children and an adapter exists, the adapter is updated
                // in place. Otherwise a fresh adapter is built from the whole response.
                if (couponList.getChildCount() > 0 && mAdapter != null) {
                    Log.debug(TAG, "==bindList== mCouponList.size = " + mResponseEntity.getCouponsbody().size());
                    mAdapter.setCouponEntityList(mResponseEntity.getCouponsbody());
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new CouponAdapter(mContext, mResponseEntity);
                    couponList.setAdapter(mAdapter);
                }
                couponList.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        } else {
            if (couponList != null) {
                // The adapter is built even when mResponseEntity is null or has no coupons, and it
                // is not kept in mAdapter. A later non-empty load therefore takes the reuse path
                // only if an earlier non-empty load set mAdapter.
                CouponAdapter adapter = new CouponAdapter(mContext, mResponseEntity);
                couponList.setAdapter(adapter);
                couponList.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * It runs after a successful reply: it hides the list behind the spinner, caches off the main
     * thread, then redisplays.
     */
    private class CacheCouponsTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            hideFirstShowSecond(couponList, loadingView);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // An empty or missing coupon body is never cached. The application keeps its previous
            // cached response, while the screen still shows this empty reply.
            if (mResponseEntity.getCouponsbody() != null && mResponseEntity.getCouponsbody().size() > 0) {
                for (GetCouponsResponse.CouponsbodyEntity entity : mResponseEntity.getCouponsbody()) {
                    // Each coupon's invalid flag is cleared before caching, so every coupon stored
                    // from this list is marked false.
                    entity.setInvalidflag(false);
                }
                mResponseEntity.cache();
                SysApplication.getInstance().setGetCouponsResponse(mResponseEntity);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the task was cancelled, displayCouponList is skipped, and the list stays hidden
            // behind the spinner.
            if (!this.isCancelled()) {
                displayCouponList();
            }
            super.onPostExecute(result);
        }

        private void hideFirstShowSecond(View firstView, View secondView) {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.VISIBLE);
        }

        private void showFirstHideSecond(View firstView, View secondView) {
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends a pull-up refresh that has nothing to load. The 1 ms sleep runs off the main thread, so
     * onRefreshComplete runs on the main thread after onRefresh has returned, not inside it.
     */
    private class RefreshDelayTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (couponList != null) {
                couponList.onRefreshComplete();
            }
        }
    }

    private OnPullEventListener<ListView> onPullEventListener = new OnPullEventListener<ListView>() {
        @Override
        public void onPullEvent(final PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
            android.util.Log.d(TAG, "OnPullEvent:" + state.name());
            // The labels are reapplied each time a pull starts. The header's last-updated text is
            // therefore the time the pull began.
            if (state.equals(State.PULL_TO_REFRESH)) {
                refreshView.getLoadingLayoutProxy(true, false)
                        .setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                refreshView.getLoadingLayoutProxy(true, false)
                        .setReleaseLabel(getString(R.string.label_release_refresh));
                refreshView.getLoadingLayoutProxy(true, false)
                        .setRefreshingLabel(getString(R.string.label_refreshing));
                refreshView.getLoadingLayoutProxy(true, false)
                        .setLastUpdatedLabel(DateFormatUtil.formatTime(System.currentTimeMillis()));

                // Footer (pull-up) setup: a transparent drawable and the same "没有更多了" text for
                // every state, so pulling up only says there is no more data.
                refreshView.getLoadingLayoutProxy(false, true).setLoadingDrawable(
                        getResources().getDrawable(R.drawable.transparent));
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了");
            }
        }
    };

    private OnRefreshListener<ListView> onRefreshListener = new OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            android.util.Log.d(TAG, "onRefresh coupon list");
            // A header pull is a pull-down and refetches the list. A footer pull has no paging
            // behind it and just stops.
            if (refreshView.isHeaderShown()) {
                RecordEventForMob.recordEvent("my_coupons_pull_down_to_refresh", mNetUtil, mContext);
                getCouponList();
            } else {
                RecordEventForMob.recordEvent("my_coupons_pull_up_to_load", mNetUtil, mContext);
                // 为了让它停下来
                new RefreshDelayTask().execute();
            }
        }
    };
}
