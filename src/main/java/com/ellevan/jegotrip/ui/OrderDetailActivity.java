/*
 * Shows the details of a single order passed in the launching Intent under "order" and keeps them
 * current through a chain of JSON POST requests sent with Volley. It also offers pay, activation
 * help, electronic bill, unsubscribe and cancel actions. onCreate binds views, fills labels from
 * the parcelled order and sets the action controls from its statuses, then calls getOrderStatus
 * through initValues. A successful status reply rebuilds the timeline and calls getOrderInfo,
 * whose reply copies fresh fields into mOrder and reruns refreshUnregView; pull-to-refresh and an
 * OK return from the unsubscribe screen restart the same chain. mOrder is the shared model every
 * handler reads, and mDialog holds whichever progress dialog the latest request opened.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.PackageListAdapter;
import com.ellevan.jegotrip.adapter.TimeAxisAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.CancelOrderRequest;
import com.ellevan.jegotrip.entity.CancelOrderResponse;
import com.ellevan.jegotrip.entity.GetOrderInfoRequest;
import com.ellevan.jegotrip.entity.GetOrderInfoResponse;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip.entity.GetOrderStatusRequest;
import com.ellevan.jegotrip.entity.GetOrderStatusResponse;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.TimeLeftRequest;
import com.ellevan.jegotrip.entity.TimeLeftResponse;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip.view.UnRegPoupMenu;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Implementing UnRegPoupMenu.OnUnregListener lets the popup opened from the unsubscribe icon call
 * back into onUnsub and onDelete.
 */
public class OrderDetailActivity extends BaseActionBarActivity implements UnRegPoupMenu.OnUnregListener {

    private final static String TAG = "OrderDetailActivity";

    /**
     * Set to this activity in onCreate and used for toasts, dialogs, analytics and re-login.
     */
    private Context mContext;
    /**
     * Each request/response pair holds the last body sent and the last reply parsed for that call.
     * Every call builds a fresh request object instead of reusing the stored one.
     */
    private GetOrderStatusRequest mOrderStatusRequest;
    private GetOrderStatusResponse mOrderStatusResponse;
    private GetOrderInfoRequest mOrderRequest;
    private GetOrderInfoResponse mOrderResponse;
    private CancelOrderRequest mCancelRequest;
    private CancelOrderResponse mCancelResponse;
    private TimeLeftRequest mTimeLeftRequest;
    private TimeLeftResponse mTimeLeftResponse;
    /**
     * The first product entry from the latest successful order-info reply, which updateOrderInfo
     * merges into mOrder.
     */
    private GetOrderInfoResponse.ProductinfoEntity mProductInfoEntity;
    /**
     * The order on screen, unpacked from the launching Intent. updateOrderInfo overwrites its
     * status, usage and date fields in place, so pay, bill and unsubscribe actions use the latest
     * server data once a reply has arrived.
     */
    private GetOrderResponse.ProductinfoEntity mOrder;
    /**
     * Turns each request object into the JSON text for the Volley body and each reply back into
     * its response class.
     */
    private Gson mGson;
    /**
     * Progress dialog for the request in flight. Every callback and catch block dismisses it and
     * resets it to null, so a second dismiss is skipped.
     */
    private SimpleProgressDialog mDialog;
    /**
     * The annotated view fields are filled by the generated binder during ButterKnife.bind, which
     * is why they are package-private and not private. They stay null until bind runs.
     */
    @Bind(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.package_name_area)
    TextView packageNameArea;
    @Bind(R.id.package_name_days)
    TextView packageNameDays;
    @Bind(R.id.package_name_traffic)
    TextView packageNameTraffic;
    @Bind(R.id.status_timeline)
    LinearLayout statusTimeline;
    @Bind(R.id.unpaid_group)
    LinearLayout unpaidGroup;
    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.order_detail_toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.order_detail_toolbar)
    Toolbar toolbar;
    @Bind(R.id.effect_phone_orderdetail)
    TextView effectPhone;
    @Bind(R.id.buyer_info_orderdetail)
    TextView buyerInfo;
    @Bind(R.id.price_orderdetail)
    TextView price;
    @Bind(R.id.order_no_orderdetail)
    TextView orderNo;
    @Bind(R.id.endOfday_orderdetail)
    TextView endActivatedDate;
    @Bind(R.id.operator_name_ordertail)
    TextView operatorName;
    @Bind(R.id.regview_package)
    ImageView unregView;
    @Bind(R.id.operate_package)
    TextView operateButton;
    @Bind(R.id.order_status_desc_orderdetail)
    TextView orderStatusDesc;
    @Bind(R.id.elect_bill_order)
    TextView electBills;

    /**
     * Handed only to the analytics event recorder; network availability is checked through
     * SysApplication.getNetUtil() instead.
     */
    private NetUtil mNetUtil;
    /**
     * Holds the order-expired dialog built when order info or time-left returns retcode "409".
     */
    private AlertDialog mAlertDialog;

    /**
     * The binder routes operate-button taps here. The action depends on mOrder's current
     * order_status, which updateOrderInfo may have changed since the screen opened.
     */
    @OnClick(R.id.operate_package)
    void operate() {
        switchOperate(mOrder.getOrder_no(), mOrder.getOrder_status());
    }

    /**
     * Records an analytics event, then opens ElectronicBillActivity with the current mOrder as its
     * "order" extra.
     */
    @OnClick(R.id.elect_bill_order)
    void lookEfficBills() {
        RecordEventForMob.recordEvent("btn_order_detail_look_elebills",mNetUtil,mContext);
        Intent intent = new Intent(OrderDetailActivity.this, ElectronicBillActivity.class);
        intent.putExtra("order", mOrder);
        startActivity(intent);
    }

    /**
     * Any exception during setup, such as a missing "order" extra, is logged and reported through
     * Umeng instead of crashing, which leaves the screen partly filled. The order of steps
     * matters: views have to be bound before setSupportActionBar uses toolbar, and mOrder has to
     * be read before setUnregView, refreshUnregView and initValues touch it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_order_detail);
            ButterKnife.bind(this);
            SysApplication.getInstance().addActivity(this);
            SysApplication.getInstance().addGoBackActivity(this);
            setSupportActionBar(toolbar);
            // Passing one flag replaces all display options, so only the up arrow remains and the
            // default title is turned off.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
            mContext = this;
            mGson = new GsonBuilder().create();
            mNetUtil = new NetUtil(this);
            // The order is unpacked from the Intent's Parcel, so mOrder is this activity's own
            // object and changes made here do not reach the caller's copy.
            mOrder = getIntent().getExtras().getParcelable("order");
            Log.debug("OrderDetailActivity_order=", mOrder.toString());
            // refreshUnregView runs before any network reply so the controls match the parcelled
            // statuses at once. It switches on both status strings, so a null in either throws
            // here, and the catch then skips initValues.
            setUnregView();
            refreshUnregView();
            initValues();
        } catch (Exception e) {
            Log.e(TAG,"error is:"+e.getMessage());
            MobclickAgent.reportError(mContext,e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; any other result code leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 退订成功从UnregActivity返回
                case 1007:
                    getOrderStatus();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets up pull-to-refresh, fills the fixed labels from mOrder, then starts the status request.
     * Only pulling from the top is enabled, and each pull calls getOrderStatus through
     * onRefreshListener.
     */
    private void initValues() {
        scrollView.setMode(Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(onRefreshListener);
        scrollView.setOnPullEventListener(onPullEventListener);

        WoXingQueryViews worldCountryQueryViews = new WoXingQueryViews(mContext);
        // The lookup key is the stored code with a leading "+", so "86" becomes "+86". When the
        // table has no match, the area label keeps its layout text.
        RoamingCountryEntity roamingCountryEntity = worldCountryQueryViews.queryCountryByCode("+" + mOrder.getCountrycode());
        if (roamingCountryEntity != null) {
            packageNameArea.setText(roamingCountryEntity.getCountry_cname());
        }
        // Padded day count followed by the day unit, so noofday "7" shows " 7天 ".
        packageNameDays.setText(" " + mOrder.getNoofday() + "天 ");
        // totalmb has to parse as an int. A non-numeric value throws NumberFormatException, which
        // onCreate's catch logs, and the remaining labels and the status request are then skipped.
        packageNameTraffic.setText(PackageListAdapter.calcTraffic(mContext, mOrder.getProducttype(), Integer.parseInt(mOrder.getTotalmb())));
        operatorName.setText(mOrder.getOperatorname());
        effectPhone.setText(mOrder.getMobile());
        // The email is preferred; the phone number shows only when the email is null or empty.
        buyerInfo.setText(TextUtils.isEmpty(mOrder.getBuyer_email()) ? mOrder.getBuyer_phone() : mOrder.getBuyer_email());
        // The cost gets the yuan unit appended, so "30" shows "30元".
        price.setText(mOrder.getCost() + "元");
        orderNo.setText(mOrder.getOrder_no());
        endActivatedDate.setText(mOrder.getEnddate());
        getOrderStatus();
        // Underlines the bill text so it reads as a link.
        electBills.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Pull-down restarts the status-then-info chain. The spinner stops only when that chain
     * reaches an onRefreshComplete call.
     */
    private PullToRefreshBase.OnRefreshListener<ScrollView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
            getOrderStatus();
        }
    };
    /**
     * Resets the loading labels each time a pull enters PULL_TO_REFRESH. The last-updated line
     * shows the time of that pull, not the time of the last successful load.
     */
    private PullToRefreshBase.OnPullEventListener<ScrollView> onPullEventListener = new PullToRefreshBase.OnPullEventListener<ScrollView>() {
        @Override
        public void onPullEvent(PullToRefreshBase<ScrollView> refreshView,
                                State state, Mode direction) {
            // Logs every pull state to logcat under the "TEST" tag.
            android.util.Log.d("TEST", "OnPullEvent:" + state.name());
            if (state.equals(State.PULL_TO_REFRESH)) {
                refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        DateFormatUtil.formatDateTime(System.currentTimeMillis()));
            }
        }
    };

    /**
     * Posts the order number with the user's account ID, token and mobile to ORDER_STATUS_URL and
     * handles the reply on the Volley callback. Retcode "0" rebuilds the status timeline and
     * chains into getOrderInfo. Failure codes, transport errors and build errors stop the refresh
     * spinner here instead.
     */
    private void getOrderStatus() {
        try {
            // The connectivity check comes before any UI change, so when offline only a toast
            // appears and no dialog or request is started.
            if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
            } else {

                mOrderStatusRequest = new GetOrderStatusRequest();
                // The identity fields come from the logged-in user; a token the server rejects
                // comes back as retcode "429".
                mOrderStatusRequest.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
                mOrderStatusRequest.setMsgid("10012011");
                mOrderStatusRequest.setToken(SysApplication.getInstance().getCurrentUser().getToken());
                mOrderStatusRequest.setMobile(SysApplication.getInstance().getCurrentUser().getMobile());
                mOrderStatusRequest.setOrder_no(mOrder.getOrder_no());
                // Opened before queueing; the callbacks below close it.
                mDialog = SimpleProgressDialog.show(this);
                String url = JegoTripApi.ORDER_STATUS_URL;
                Log.debug(TAG, "= volley =  - getOrderStatus -  mOrderStatusRequest = "
                        + mGson.toJson(mOrderStatusRequest) + "; url = " + url);
                // The body is made by serializing the request with Gson and reparsing that text as
                // a JSONObject. A JSONException there lands in the catch below.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(mGson.toJson(mOrderStatusRequest)),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                Log.debug(TAG, response + "");
                                if (response == null) {
                                    Log.e(TAG, "sorry, get order status return null");
                                } else {
                                    // The reply is reparsed from its string form. The switch
                                    // compares retcode as text, so only the exact strings listed
                                    // below select a branch.
                                    mOrderStatusResponse = mGson.fromJson(response.toString(), GetOrderStatusResponse.class);

                                    // Retcode meanings follow the log text: "1" failed, "2"
                                    // verification failed, and "429" expired token with re-login.
                                    // Other codes show the server's retmsg, or a generic
                                    // unknown-error toast when that is empty.
                                    switch (mOrderStatusResponse.getRetcode()) {
                                        case "0":
                                            // Old rows are removed first so a refresh does not
                                            // duplicate the timeline. The adapter then builds one
                                            // row per procedure.
                                            statusTimeline.removeAllViews();
                                            TimeAxisAdapter adapter = new TimeAxisAdapter(OrderDetailActivity.this, mOrderStatusResponse);
                                            if (mOrderStatusResponse.getProcedures() != null) {
                                                for (int i = 0; i < mOrderStatusResponse.getProcedures().size(); i++) {
                                                    statusTimeline.addView(adapter.getView(i, null, statusTimeline));
                                                }
                                            }
                                            // The last procedure is taken as the current status,
                                            // so with three procedures the text comes from index
                                            // 2. A null or empty list leaves the previous text.
                                            if (mOrderStatusResponse.getProcedures() != null && mOrderStatusResponse.getProcedures().size() > 0) {
                                                orderStatusDesc.setText(mOrderStatusResponse.getProcedures().get(mOrderStatusResponse.getProcedures().size() - 1).getStatus_desc());
                                            }
                                            // onRefreshComplete is not called on this path.
                                            // getOrderInfo's callbacks end the refresh, so the
                                            // spinner covers both requests.
                                            getOrderInfo();
                                            break;
                                        case "1":
                                            scrollView.onRefreshComplete();
                                            Toast.makeText(mContext, "获取订单状态列表失败", Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, "sorry, get order status return Error Code 1.失败");
                                            break;
                                        case "2":
                                            scrollView.onRefreshComplete();
                                            Toast.makeText(mContext, "验证未通过", Toast.LENGTH_SHORT).show();
                                            Log.e(TAG,"sorry, get order status return Error Code 2.验证未通过");
                                            break;
                                        case "429":
                                            scrollView.onRefreshComplete();
                                            Toast.makeText(mContext, getString(R.string.token_expired), Toast.LENGTH_SHORT).show();
                                            Log.e(TAG,"==token expired, will relogin now==");
                                            // reLogin gets this activity as its context; the
                                            // refresh spinner was already stopped above.
                                            SysApplication.getInstance().reLogin(mContext);
                                            break;
                                        default:
                                            scrollView.onRefreshComplete();
                                            if (!StringUtils.isEmpty(mOrderStatusResponse.getRetmsg()))
                                                Toast.makeText(mContext, mOrderStatusResponse.getRetmsg(), Toast.LENGTH_SHORT).show();
                                            else
                                                Toast.makeText(mContext, "服务器未知错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                // Transport failures end the refresh and tell a missing connection
                                // apart from other errors. No retry is made.
                                scrollView.onRefreshComplete();
                                if (error != null
                                        && error instanceof NoConnectionError)
                                    Toast.makeText(mContext,
                                            getString(R.string.cannot_connect_network),
                                            Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(mContext, "获取订单状态列表出错，请重试",
                                            Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "sorry," + "Error" + error);
                            }
                        });
                SysApplication.getInstance().getRequestQueue().add(request);
            }
        } catch (Exception e) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            // Stops the pull spinner too, because once building or queueing fails, no callback
            // will reach onRefreshComplete.
            scrollView.onRefreshComplete();
            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(OrderDetailActivity.this, e.getMessage());
        }
    }

    /**
     * Second step of the refresh chain, called from getOrderStatus's success path. Posts the order
     * number with account ID and token, plus an empty country, to ORDER_INFO_URL. On retcode "0"
     * it merges the first product entry into mOrder and updates the action controls; every reply,
     * error or build failure ends the pull refresh.
     */
    private void getOrderInfo() {
        try {
            mOrderRequest = new GetOrderInfoRequest();
            mOrderRequest.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
            mOrderRequest.setMsgid("10012005");
            mOrderRequest.setToken(SysApplication.getInstance().getCurrentUser().getToken());
            mOrderRequest.setOrderNo(mOrder.getOrder_no());
            mOrderRequest.setCountry("");
            // Replaces the mDialog reference. The status request's dialog was already dismissed in
            // its own callback before this call.
            mDialog = SimpleProgressDialog.show(this);
            String url = JegoTripApi.ORDER_INFO_URL;
            Log.debug(TAG, "= volley =  - getOrderInfo -  mOrderRequest = " + mGson.toJson(mOrderRequest) + "; url = " + url);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(mGson.toJson(mOrderRequest)),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            // Ends the refresh for the whole chain as soon as any reply arrives,
                            // before the retcode is checked.
                            scrollView.onRefreshComplete();
                            Log.debug(TAG, response + "");
                            if (response == null) {
                                Log.e(TAG, "sorry, get single order info return null");
                            } else {
                                mOrderResponse = mGson.fromJson(response.toString(), GetOrderInfoResponse.class);
                                switch (mOrderResponse.getRetcode()) {
                                    case "0":
                                        // Only the first product entry is read, and it is kept in
                                        // mProductInfoEntity.
                                        mProductInfoEntity = mOrderResponse.getProductinfo().get(0);
                                        updateOrderInfo(mProductInfoEntity);
                                        // refreshUnregView switches on unsubscribe_status and
                                        // order_status. The checks keep a null status from
                                        // reaching those switches.
                                        if(!TextUtils.isEmpty(mOrder.getOrder_status()) && mOrder.getUnsubscribe_status() != null){
                                            refreshUnregView();
                                        }
                                        break;
                                    case "1":
                                        Toast.makeText(mContext, "获取单个订单信息失败", Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "sorry, get single order info return Error Code 1.失败");
                                        break;
                                    case "2":
                                        Toast.makeText(mContext, "验证未通过", Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "sorry, get single order info return Error Code 2.验证未通过");
                                        break;
                                    case "429":
                                        Toast.makeText(mContext, getString(R.string.token_expired), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG,"==token expired, will relogin now==");
                                        SysApplication.getInstance().reLogin(mContext);
                                        break;
                                    // "409" means the order timed out, per the log text. The
                                    // dialog's OK button, labelled to go to the store, runs
                                    // dialogOnClick and leaves this screen.
                                    case "409":
                                        Log.e(TAG, "sorry, get single order info return Error Code 409.订单已超时");
                                        mAlertDialog = new AlertDialog(mContext, getString(R.string.order_expired), Boolean.valueOf(true));
                                        mAlertDialog.setBtnOkText(getString(R.string.go_to_store));
                                        mAlertDialog.setBtnOkLinstener(dialogOnClick);
                                        mAlertDialog.show();
                                        break;
                                    default:
                                        if (!StringUtils.isEmpty(mOrderResponse.getRetmsg()))
                                            Toast.makeText(mContext, mOrderResponse.getRetmsg(), Toast.LENGTH_SHORT).show();
                                        else
                                            Toast.makeText(mContext, "服务器未知错误", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            scrollView.onRefreshComplete();
                            if (error != null
                                    && error instanceof NoConnectionError)
                                Toast.makeText(mContext,
                                        getString(R.string.cannot_connect_network),
                                        Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(mContext, "获取单个订单信息出错，请重试",
                                        Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "sorry," + "Error" + error);
                        }
                    });
            SysApplication.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            scrollView.onRefreshComplete();
            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(OrderDetailActivity.this, e.getMessage());
        }
    }

    /**
     * Broadcasts a TAB_SELECT action carrying the traffic tab index and
     * OrderConfirmationActivity's class name as the source. It then finishes with RESULT_OK, so a
     * caller that started this screen for a result receives OK.
     */
    private DialogInterface.OnClickListener dialogOnClick = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog,
                            int which) {
            Intent mIntent = new Intent("android.intent.action.TAB_SELECT");
            mIntent.putExtra("tab_change_source", OrderConfirmationActivity.class.getName());
            mIntent.putExtra("tab_index",BottomTabsActivity.TAB_TRAFFIC );
            sendBroadcast(mIntent);
            setResult(RESULT_OK);
            finish();
        }
    };

    /**
     * 获得剩余支付时间
     */
    private void getLeftTime() {
        // Asks TIME_LEFT_URL for the remaining payment time of this order. On retcode "0" it
        // rebuilds a product entity from mOrder, opens the order confirmation screen with the
        // order number and countdown, and then finishes with RESULT_OK. Other codes follow the
        // same toast, re-login and expired-dialog handling as getOrderInfo.
        try {
            mTimeLeftRequest = new TimeLeftRequest();
            mTimeLeftRequest.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
            mTimeLeftRequest.setMsgid("10012008");
            mTimeLeftRequest.setToken(SysApplication.getInstance().getCurrentUser().getToken());
            mTimeLeftRequest.setOrderNo(mOrder.getOrder_no());
            mDialog = SimpleProgressDialog.show(this);
            String url = JegoTripApi.TIME_LEFT_URL;
            Log.debug(TAG, "= volley =  - getLeftTime -  mTimeLeftRequest = " + mGson.toJson(mTimeLeftRequest) + "; url = " + url);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(mGson.toJson(mTimeLeftRequest)),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            Log.debug(TAG, response == null ? "null" : response.toString());
                            if (response == null) {
                                Log.e(TAG, "sorry, get left time return null");
                            } else {
                                mTimeLeftResponse = mGson.fromJson(response.toString(), TimeLeftResponse.class);
                                switch (mTimeLeftResponse.getRetcode()) {
                                    case "0":
                                        // The confirmation screen is reached by an implicit action
                                        // string, so startActivity needs an activity declared with
                                        // a matching intent filter.
                                        Intent intent = new Intent("action.com.cmi.jegotrip.ORDER_CONFIRMATION");
                                        Bundle bundle = new Bundle();
                                        // Copies product fields from mOrder one by one into the
                                        // product type passed under "product"; any field not
                                        // copied here travels unset.
                                        ProductListResponse.ProductinfoEntity entity = new ProductListResponse.ProductinfoEntity();
                                        entity.setCountryid(mOrder.getCountryid());
                                        entity.setCountryname(mOrder.getCountryname());
                                        entity.setTotalmb(mOrder.getTotalmb());
                                        entity.setNoofday(mOrder.getNoofday());
                                        entity.setOperatorname(mOrder.getOperatorname());
                                        entity.setCost(mOrder.getCost());
                                        entity.setProductid(mOrder.getProductid());
                                        entity.setProducttype(mOrder.getProducttype());
                                        entity.setProductname(mOrder.getProductname());
                                        entity.setEnddate(mOrder.getEnddate());
                                        entity.setCountrycode(mOrder.getCountrycode());
                                        entity.setCurrencycode(mOrder.getCurrencycode());
                                        entity.setPhoto(mOrder.getPhoto());
                                        bundle.putParcelable("product", entity);
                                        bundle.putString("order_number", mTimeLeftResponse.getOrderNo());
                                        // The countdown is multiplied by 1000, so 900 becomes
                                        // 900000, and stored as a long under "time_left".
                                        bundle.putLong("time_left", mTimeLeftResponse.getCountdown() * 1000);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // The result is set before finish so it is delivered with
                                        // this finish.
                                        setResult(RESULT_OK);
                                        finish();
                                        break;
                                    case "1":
                                        Toast.makeText(mContext, "获取剩余支付时间失败", Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "sorry, get left time return Error Code 1.失败");
                                        break;
                                    case "2":
                                        Toast.makeText(mContext, "验证未通过", Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, "sorry, get left time return Error Code 2.验证未通过");
                                        break;
                                    case "429":
                                        Toast.makeText(mContext, getString(R.string.token_expired), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG,"==token expired, will relogin now==");
                                        SysApplication.getInstance().reLogin(mContext);
                                        break;
                                    case "409":
                                        Log.e(TAG, "sorry, get left time return Error Code 409.订单已超时");
                                        mAlertDialog = new AlertDialog(mContext, getString(R.string.order_expired), Boolean.valueOf(true));
                                        mAlertDialog.setBtnOkText(getString(R.string.go_to_store));
                                        mAlertDialog.setBtnOkLinstener(dialogOnClick);
                                        mAlertDialog.show();
                                        break;
                                    // Unlike the other calls, this default ignores retmsg and
                                    // always shows the generic unknown-error toast.
                                    default:
                                        Toast.makeText(mContext, "服务器未知错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // No pull refresh is involved in this call, so only the dialog is closed.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            if (error != null
                                    && error instanceof NoConnectionError)
                                Toast.makeText(mContext,
                                        getString(R.string.cannot_connect_network),
                                        Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(mContext, "获取剩余支付时间出错，请重试",
                                        Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "sorry," + "Error" + error);
                        }
                    });
            SysApplication.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(OrderDetailActivity.this, e.getMessage());
        }
    }

    //取消订单
    private void showCacelOrderDialog() {
        // Asks for confirmation before cancelling. Only the OK button records the analytics event
        // and sends the cancel request.
        AlertDialog alertDialog = new AlertDialog(this,
                getString(R.string.toast_cancelselect_order));
        alertDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                RecordEventForMob.recordEvent("btn_order_detail_order_cancel",mNetUtil,mContext);
                cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts the order number with account ID and token to CANCEL_ORDER_URL after the same offline
     * guard as getOrderStatus. On retcode "0" it toasts the product name and finishes without
     * setting a result, and "429" re-logs in. Any other code shows retmsg or the generic error.
     */
    private void cancel() {
        try {
            if (!SysApplication.getNetUtil().isNetworkAvailable()) {
                Toast.makeText(mContext, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
            } else {
                mCancelRequest = new CancelOrderRequest();
                mCancelRequest.setAccountid(SysApplication.getInstance().getCurrentUser().getAccountid());
                mCancelRequest.setMsgid("10012009");
                mCancelRequest.setToken(SysApplication.getInstance().getCurrentUser().getToken());
                mCancelRequest.setOrder_no(mOrder.getOrder_no());
                // No pull refresh runs for this request, so its callbacks only close the dialog.
                mDialog = SimpleProgressDialog.show(this);
                String url = JegoTripApi.CANCEL_ORDER_URL;
                Log.debug(TAG, "= volley =  - cancelOrder -  mCancelRequest = "
                        + mGson.toJson(mCancelRequest) + "; url = " + url);
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(mGson.toJson(mCancelRequest)),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                Log.debug(TAG, response + "");
                                if (response == null) {
                                    Log.e(TAG, "sorry, cancel order return null");
                                } else {
                                    mCancelResponse = mGson.fromJson(response.toString(), CancelOrderResponse.class);
                                    switch (mCancelResponse.getRetcode()) {
                                        case "0":
                                            // The product name is formatted into the
                                            // cancel_order_success string.
                                            Toast.makeText(mContext, getString(R.string.cancel_order_success, mOrder.getProductname()), Toast.LENGTH_SHORT).show();
                                            finish();
                                            break;
                                        case "429":
                                            Toast.makeText(mContext, getString(R.string.token_expired), Toast.LENGTH_SHORT).show();
                                            Log.e(TAG,"==token expired, will relogin now==");
                                            SysApplication.getInstance().reLogin(mContext);
                                            break;
                                        default:
                                            if (!StringUtils.isEmpty(mCancelResponse.getRetmsg()))
                                                Toast.makeText(mContext, mCancelResponse.getRetmsg(), Toast.LENGTH_SHORT).show();
                                            else
                                                Toast.makeText(mContext, "服务器未知错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                if (error != null
                                        && error instanceof NoConnectionError)
                                    Toast.makeText(mContext,
                                            getString(R.string.cannot_connect_network),
                                            Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(mContext, "取消订单出错，请重试",
                                            Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "sorry," + "Error" + error);
                                // After a transport error the status chain runs again to reload
                                // the order. If the device is offline, that call shows its own
                                // network toast instead.
                                getOrderStatus();
                            }
                        });
                SysApplication.getInstance().getRequestQueue().add(request);
            }
        } catch (Exception e) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(OrderDetailActivity.this, e.getMessage());
        }
    }

    /**
     * Each tap builds a new UnRegPoupMenu around the current mOrder, so the popup sees fields
     * updated by the latest order info. Its choices come back through onUnsub and onDelete.
     */
    private void setUnregView() {
        unregView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnRegPoupMenu menu = new UnRegPoupMenu(OrderDetailActivity.this, mOrder);
                menu.setOnUnregListener(OrderDetailActivity.this);
                menu.show();
            }
        });
    }

    /**
     * Sets the unsubscribe icon, bill link and operate button from two status strings on mOrder.
     * Unsubscribe status "0" defers to order status: "0" shows the icon and a pay button but hides
     * the bill link, "1" shows all three with the activation-help label, "2" to "5" show only the
     * bill link, and others hide all three. Unsubscribe status "1" to "5" shows only the bill
     * link, and any other value hides all three.
     */
    private void refreshUnregView() {
        Log.debug(TAG, "order_status=" + mOrder.getOrder_status());
        // The statuses are read from mOrder, so before the first order-info reply they are the
        // parcelled values.
        switch (mOrder.getUnsubscribe_status()) {
            case "0":
                // The operate button is visible only for order status "0" and "1", the two cases
                // switchOperate acts on.
                switch (mOrder.getOrder_status()) {
                    case "0":
                        unregView.setVisibility(View.VISIBLE);
                        electBills.setVisibility(View.GONE);
                        operateButton.setVisibility(View.VISIBLE);
                        operateButton.setText(R.string.pay_order);
                        break;
                    case "1":
                        unregView.setVisibility(View.VISIBLE);
                        electBills.setVisibility(View.VISIBLE);
                        operateButton.setVisibility(View.VISIBLE);
                        operateButton.setText(R.string.how_activatied);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        unregView.setVisibility(View.GONE);
                        electBills.setVisibility(View.VISIBLE);
                        operateButton.setVisibility(View.GONE);
                        operateButton.setText("");
                        break;
                    case "5":
                        unregView.setVisibility(View.GONE);
                        electBills.setVisibility(View.VISIBLE);
                        operateButton.setVisibility(View.GONE);
                        operateButton.setText(R.string.how_activatied);
                        break;
                    default:
                        unregView.setVisibility(View.GONE);
                        operateButton.setVisibility(View.GONE);
                        operateButton.setText("");
                        electBills.setVisibility(View.GONE);
                        break;
                }
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                unregView.setVisibility(View.GONE);
                operateButton.setVisibility(View.GONE);
                operateButton.setText("");
                electBills.setVisibility(View.VISIBLE);
                break;
            default:
                unregView.setVisibility(View.GONE);
                operateButton.setVisibility(View.GONE);
                operateButton.setText("");
                electBills.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 处理订单块操作按钮
     */
    private void switchOperate(String order_no, String order_status) {
        // Only statuses "0" and "1" start anything; any other status leaves the tap without
        // effect.
        switch (order_status) {
            case "0": //待付款 ———— 付款流程
                RecordEventForMob.recordEvent("btn_order_detail_pay",mNetUtil,mContext);
                Intent intent = new Intent(OrderDetailActivity.this, TransWebViewActivity.class);
                intent.putExtra("order_number", mOrder.getOrder_no());
                // Opens TransWebViewActivity in its order-pay mode with the order number taken
                // from mOrder.
                intent.putExtra("webview_starttype", TransWebViewActivity.TYPE_ORDER_PAY);
                startActivity(intent);
                break;
            case "1":    //待安装 ———— 安装流程
                RecordEventForMob.recordEvent("btn_order_detail_how_activation",mNetUtil,mContext);
                startActivity(new Intent(OrderDetailActivity.this, InstructionManualActivity.class));
                break;
        }
    }

    /**
     * Copies usage, dates, order status, unsubscribe status and channel fields from the server's
     * product entry into mOrder in place. Country, price and product identity keep their parcelled
     * values. The new order_status and unsubscribe_status drive the next refreshUnregView and
     * switchOperate calls.
     */
    private void updateOrderInfo(GetOrderInfoResponse.ProductinfoEntity productInfo){
        mOrder.setNoofday(productInfo.getNoofday());
        mOrder.setTotalmb(productInfo.getTotalmb());
        mOrder.setUnitused(productInfo.getUnitused());
        mOrder.setUnitnotused(productInfo.getUnitnotused());
        mOrder.setActivetime(productInfo.getActivetime());
        mOrder.setEnddate(productInfo.getEnddate());
        mOrder.setDayleft(productInfo.getDayleft());
        mOrder.setOrder_status(productInfo.getOrderStatus());
        mOrder.setRetMsg(productInfo.getRetMsg());
        mOrder.setChannel_name(productInfo.getChannel_name());
        mOrder.setBuytime(productInfo.getBuytime());
        mOrder.setUnsubscribe_status(productInfo.getUnsubscribeStatus());
    }

    /**
     * Runs when the popup's unsubscribe choice is picked. It opens UnregActivity with the live
     * mOrder under request code 1007, which onActivityResult matches.
     */
    @Override
    public void onUnsub() {
        RecordEventForMob.recordEvent("btn_order_detail_unsub",mNetUtil,mContext);
        Intent intent = new Intent(OrderDetailActivity.this, UnregActivity.class);
        intent.putExtra("order", mOrder);
        startActivityForResult(intent, 1007);
    }

    /**
     * Runs when the popup's delete choice is picked. The order is cancelled only after the
     * confirmation dialog's OK button.
     */
    @Override
    public void onDelete() {
        showCacelOrderDialog();
    }
}
