/*
 * Shows the user's flow-package orders in a pull-to-refresh list, filtered by an order-status type
 * ("1" to "5") and a buyer flag, both picked in a FilterDialog that calls back onDialogClick. When
 * the network is up, getFlowWorldByPost posts a Volley request. On retcode "0", parseOrderResponse
 * rebuilds the orders on a new thread, adding country data from WoXingQueryViews, and setAdapter
 * shows them on the main thread. Offline, the list is rebuilt from the order response cached in
 * SysApplication: first filtered by status, then by buyer in screenProductinfoEntity. The fields
 * type and buyerType keep the current filter across pulls, resumes and dialog choices.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.MyFlowWorldAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetFlowWorldInfoRequest;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.FileDialogClickInterface;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.FilterDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 全球流量包列表页
 */
public class FlowWorldActivity extends BaseActionBarActivity implements FileDialogClickInterface {
    private static final String TAG = "FlowWorldActivity";
    /**
     * Pull-to-refresh list whose refresh gesture and item clicks drive loading and navigation; its
     * header row shifts item positions by one, which the click handler corrects for.
     */
    PullToRefreshListView mListView;

    private LinearLayout mFilterLinear;
    private Context mContext;
    private WoXingQueryViews mQuery;
    private User user;

    private TextView mPackageStatus, mPhoneStatus;
    private Gson mGson;
    private RequestQueue que;
    private GetOrderResponse orderResponse;
    /**
     * Rows the list currently shows and the click handler reads; offline it is refilled in place
     * by screenProductinfoEntity, and online it is replaced by the parsed response list.
     */
    private List<GetOrderResponse.ProductinfoEntity> productinfoEntitys = new ArrayList<>();
    private GetFlowWorldInfoRequest flowWorldInfoRequest;
    /**
     * True only for the unfiltered request (type "1", buyer flag "3"); it decides whether parsed
     * results are written to the cache.
     */
    private boolean isWriteCache;
    private NetUtil mNetUtil;

    private FilterDialog filterDialog;

    private Handler mHandler = new Handler();
    /**
     * Lets the first onResume start a delayed visible refresh, while later resumes fetch directly.
     */
    private boolean firstin = true;
    /**
     * Defaults "1" and "3" mean any status and any phone, matching the labels set in
     * refreshQueryStatus.
     */
    private String type = "1";
    private String buyerType = "3";

    /**
     * Returns true when the network is available; otherwise it shows a toast asking to connect and
     * returns false.
     */
    private boolean validateUserInput() {
        boolean validUI = false;
        if (!mNetUtil.isNetworkAvailable()) {
            Toast.makeText(mContext, "需要连接网络加载数据！", Toast.LENGTH_SHORT).show();
        } else {
            validUI = true;
        }
        return validUI;
    }

    /**
     * Registers the activity with SysApplication, builds the views and wires the item click that
     * leads either to the store tab or to an order's detail.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        mContext = this;
        mNetUtil = new NetUtil(mContext);
        mQuery = new WoXingQueryViews(this.getApplication());
        setContentView(R.layout.activity_flow_world);
        initView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty list means the only row is the placeholder from setAdapter, so a click
                // broadcasts a switch to the traffic tab and closes this screen.
                if (productinfoEntitys == null || productinfoEntitys.size() == 0) {
                    Intent intent = new Intent("android.intent.action.TAB_SELECT");
                    intent.putExtra("tab_change_source", FlowWorldActivity.class.getName());
                    intent.putExtra("tab_index", BottomTabsActivity.TAB_TRAFFIC);
                    sendBroadcast(intent);
                    finish();
                } else {
                    Intent intent = new Intent("action.com.cmi.jegotrip.ORDER_DETAIL");
                    Bundle bundle = new Bundle();
                    // Subtracts one because the pull-to-refresh header takes position 0; a click
                    // at position 1 opens the order at index 0.
                    bundle.putParcelable("order", productinfoEntitys.get(position - 1));
                    intent.putExtras(bundle);
                    // Request code 1006 is matched in onActivityResult, where RESULT_OK closes
                    // this screen as well.
                    startActivityForResult(intent, 1006);
                }
            }
        });

    }

    private void initView() {

        que = SysApplication.getInstance().getRequestQueue();

        Toolbar flowWorldToolbar = (Toolbar) findViewById(R.id.flow_world_toolbar);
        setSupportActionBar(flowWorldToolbar);
        // Shows only the home-as-up button with the back_black drawable, so the title display
        // option is cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

        // The current user supplies the account id and token for every network request, so it must
        // be set before getFlowWorldByPost runs.
        user = SysApplication.getInstance().getCurrentUser();

        mPackageStatus = (TextView) findViewById(R.id.package_status);
        mPhoneStatus = (TextView) findViewById(R.id.phone_status);
        mListView = (PullToRefreshListView) findViewById(R.id.flow_world_detail_listView);
        // Only pull-down refresh is enabled; there is no load-more from the end.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnPullEventListener(onPullEventListener);
        mListView.setOnRefreshListener(onRefreshListener);

        mFilterLinear = (LinearLayout) findViewById(R.id.filter_linear);
        mFilterLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created in onResume, which runs before the user can tap, so it
                // exists by the time this click fires.
                filterDialog.show();
                isShow = true;
            }
        });
    }

    /**
     * Resets the header labels each time a pull begins, stamping the last-updated label with the
     * current time through DateFormatUtil.
     */
    private PullToRefreshBase.OnPullEventListener<ListView> onPullEventListener = new PullToRefreshBase.OnPullEventListener<ListView>() {
        @Override
        public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            Log.d(TAG, "OnPullEvent:" + state.name());
            if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                refreshView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.label_release_refresh));
                refreshView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.label_refreshing));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateFormatUtil.formatDateTime(System.currentTimeMillis()));
            }
        }
    };

    /**
     * Records the pull as an event and refetches with the filter held in type and buyerType.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.d(TAG, "onRefresh product list");
            RecordEventForMob.recordNetworkEvent("order_list_pull_down_to_refresh", mNetUtil, mContext);
            getFlowWorldByPost(type, buyerType);
        }
    };

    /**
     * Stores the chosen filter in the fields first, so later pulls and resumes reuse it, then
     * updates the labels and fetches.
     */
    @Override
    public void onDialogClick(String type, String buyerFlag) {
        com.ellevan.jegotrip.util.Log.d(TAG, "type=" + type + ",buyerFlag=" + buyerFlag);
        this.type = type;
        this.buyerType = buyerFlag;
        refreshQueryStatus(type, buyerFlag);
        getFlowWorldByPost(type, buyerFlag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        filterDialog = new FilterDialog(this);
        filterDialog.setFileDialogClickInterface(this);
        if (firstin) {
            firstin = false;
            // 首次进入，刷新数据
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setRefreshing();
                }
            }, 1000);
        } else {
            getFlowWorldByPost(type, buyerType);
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
            }
        }
    }
    /**
     * Set when the filter dialog is shown.
     */
    private boolean isShow = false;
    /**
     * Orders taken from the cached response; used only on the offline path.
     */
    private List<GetOrderResponse.ProductinfoEntity> productinfoEntityOfCache = new ArrayList<>();
    /**
     * Offline orders left after the status filter; this is the input that screenProductinfoEntity
     * filters by buyer.
     */
    private List<GetOrderResponse.ProductinfoEntity> productinfoEntityOfCacheOfOrderStatus = new ArrayList<>();

    /**
     * Refills productinfoEntitys from the status-filtered orders by buyer flag. "3" keeps all of
     * them. "1" keeps orders whose buyer_phone is not blank and equals mobile. Any other flag
     * keeps orders with a blank buyer_phone or one that differs from mobile. For example, an order
     * with buyer_phone "" is dropped under "1" and kept under "2".
     */
    public void screenProductinfoEntity(String buyerFlag) {
        productinfoEntitys.clear();
        if (buyerFlag.equals("3")) {
            productinfoEntitys.addAll(productinfoEntityOfCacheOfOrderStatus);
        } else if (buyerFlag.equals("1")) {
            for (int i = 0; i < productinfoEntityOfCacheOfOrderStatus.size(); i++) {
                if (productinfoEntityOfCacheOfOrderStatus.get(i).getBuyer_phone() == null || productinfoEntityOfCacheOfOrderStatus.get(i).getBuyer_phone().trim().equals("")) {
                    continue;
                }
                if (productinfoEntityOfCacheOfOrderStatus.get(i).getMobile().equals((productinfoEntityOfCacheOfOrderStatus.get(i).getBuyer_phone())))
                    productinfoEntitys.add(productinfoEntityOfCacheOfOrderStatus.get(i));
            }
        } else {
            for (int i = 0; i < productinfoEntityOfCacheOfOrderStatus.size(); i++) {
                if (productinfoEntityOfCacheOfOrderStatus.get(i).getBuyer_phone() == null || productinfoEntityOfCacheOfOrderStatus.get(i).getBuyer_phone().trim().equals("")) {
                    productinfoEntitys.add(productinfoEntityOfCacheOfOrderStatus.get(i));
                    continue;
                }
                if (!productinfoEntityOfCacheOfOrderStatus.get(i).getMobile().equals((productinfoEntityOfCacheOfOrderStatus.get(i).getBuyer_phone())))
                    productinfoEntitys.add(productinfoEntityOfCacheOfOrderStatus.get(i));
            }
        }
    }

    /**
     * Offline, rebuilds the list from SysApplication's cached order response. Online, posts a
     * query carrying type and buyerFlag and lets the callbacks update the list. Both paths stop
     * the refresh spinner.
     */
    private void getFlowWorldByPost(final String type, final String buyerFlag) {
        if (!mNetUtil.isNetworkAvailable()) {
            // Both cache lists are emptied first so each offline pass starts from nothing; with no
            // cached response, only the spinner is stopped and the list keeps its rows.
            productinfoEntityOfCache.clear();
            productinfoEntityOfCacheOfOrderStatus.clear();
            if (SysApplication.getInstance().getOrderResponseOfCache() == null) {
                mListView.onRefreshComplete();
            } else {
                productinfoEntitys.clear();
                productinfoEntityOfCache = SysApplication.getInstance().getOrderResponseOfCache().getProductinfo();
                // Filters by order_status: "1" keeps all, "2" keeps status "0", "3" keeps "1", and
                // "4" keeps "2", "3" or "4". Any other type adds nothing, so productinfoEntitys,
                // cleared above, stays empty and the placeholder row shows.
                switch (type) {
                    case "1":
                        productinfoEntityOfCacheOfOrderStatus.addAll(productinfoEntityOfCache);
                        screenProductinfoEntity(buyerFlag);
                        break;
                    case "2":
                        //待付款
                        for (int i = 0; i < productinfoEntityOfCache.size(); i++) {
                            if (productinfoEntityOfCache.get(i).getOrder_status().equals("0")) {
                                productinfoEntityOfCacheOfOrderStatus.add(productinfoEntityOfCache.get(i));
                            }
                        }
                        screenProductinfoEntity(buyerFlag);
                        break;
                    case "3":
                        //待激活
                        for (int i = 0; i < productinfoEntityOfCache.size(); i++) {
                            if (productinfoEntityOfCache.get(i).getOrder_status().equals("1")) {
                                productinfoEntityOfCacheOfOrderStatus.add(productinfoEntityOfCache.get(i));
                            }
                        }
                        screenProductinfoEntity(buyerFlag);
                        break;
                    case "4":
                        //已激活
                        for (int i = 0; i < productinfoEntityOfCache.size(); i++) {
                            GetOrderResponse.ProductinfoEntity cachedOrder = productinfoEntityOfCache.get(i);
                            if (cachedOrder.getOrder_status().equals("2") || TextUtils.equals(cachedOrder.getOrder_status(), "3") || TextUtils.equals(cachedOrder.getOrder_status(), "4"))
                                productinfoEntityOfCacheOfOrderStatus.add(productinfoEntityOfCache.get(i));
                        }
                        screenProductinfoEntity(buyerFlag);
                        break;
                    case "5":
                        //已失效
                        for (int i = 0; i < productinfoEntityOfCache.size(); i++) {
                            com.ellevan.jegotrip.util.Log.d("dana is coolBoy", productinfoEntityOfCache.get(i).getOrder_status() + "========");
                            GetOrderResponse.ProductinfoEntity cachedOrder = productinfoEntityOfCache.get(i);
                            // Any unsubscribe_status other than "0" counts as invalid. An order
                            // with unsubscribe_status "1" and order_status "2" therefore appears
                            // under both "4" and "5".
                            if (!cachedOrder.getUnsubscribe_status().equals("0")) {
                                productinfoEntityOfCacheOfOrderStatus.add(productinfoEntityOfCache.get(i));
                            } else {
                                // With no unsubscription, an order counts as invalid only when its
                                // status lies outside "0" to "4".
                                if (!cachedOrder.getOrder_status().equals("0") && !cachedOrder.getOrder_status().equals("1") &&
                                        !cachedOrder.getOrder_status().equals("2") && !cachedOrder.getOrder_status().equals("3") && !cachedOrder.getOrder_status().equals("4")) {
                                    productinfoEntityOfCacheOfOrderStatus.add(productinfoEntityOfCache.get(i));
                                }
                            }
                        }
                        screenProductinfoEntity(buyerFlag);
                        break;
                }
                // Stops the spinner, then shows the filtered rows.
                mListView.onRefreshComplete();
                setAdapter();
            }
        } else {
            try {


                // Only the unfiltered query refreshes the cache, so the offline path always
                // filters a complete list.
                if (type.equals("1") && buyerFlag.equals("3")) {
                    isWriteCache = true;
                } else {
                    isWriteCache = false;
                }
                // Captured as a final local for the background lambda, so a later call that
                // changes isWriteCache cannot affect this response.
                final boolean writeCache = isWriteCache;
                // Builds the request body from the user's account id and token, a fixed msgid,
                // empty start and end times, and the chosen type and buyer flag.
                mGson = new GsonBuilder().create();
                flowWorldInfoRequest = new GetFlowWorldInfoRequest();
                flowWorldInfoRequest.setAccountid(user.getAccountid());
                flowWorldInfoRequest.setMsgid("10012004");
                flowWorldInfoRequest.setToken(user.getToken());
                flowWorldInfoRequest.setType(type);
                flowWorldInfoRequest.setStarttime("");
                flowWorldInfoRequest.setEndtime("");
                flowWorldInfoRequest.setBuyerflag(buyerFlag);

                String url = JegoTripApi.GET_ORDERS_URL;
                com.ellevan.jegotrip.util.Log.d("Posting to:" + url, "type=" + type + ",buyerFlag=" + buyerFlag);
                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                        (com.android.volley.Request.Method.POST, url, new JSONObject(mGson.toJson(flowWorldInfoRequest)), new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Stopped before any check, so the spinner ends on every response
                                // path, including a null response or an unhandled retcode.
                                mListView.onRefreshComplete();
                                com.ellevan.jegotrip.util.Log.d(TAG, response + "");
                                if (response == null) {
                                    com.ellevan.jegotrip.util.Log.e(TAG, "sorry,access return null");
                                    return;
                                }
                                // Kept in a field because parseOrderResponse reads it from there
                                // on the background thread.
                                orderResponse = GetOrderResponse.fromJson(response.toString());
                                com.ellevan.jegotrip.util.Log.d(TAG, orderResponse.toString());
                                // Retcodes other than "0", "1", "2" and "429" only stop the
                                // spinner and leave the list unchanged.
                                switch (orderResponse.getRetcode()) {
                                    case "0":

                                        // The copy and country lookup run on a new thread and the
                                        // result is delivered on the main thread; a null result
                                        // from a parse failure leaves the list as it was.
                                        Observable.defer(() -> Observable.just(parseOrderResponse(writeCache)))
                                                .subscribeOn(Schedulers.newThread())
                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(parsed -> {
                                                    if (parsed != null) {
                                                        // Online results are not filtered by buyer here,
                                                        // because buyerFlag was sent with the request.
                                                        productinfoEntitys = parsed.getProductinfo();
                                                        setAdapter();
                                                    }
                                                });
                                        break;
                                    case "1":
                                        Toast.makeText(mContext, "获取全球本地流量包失败", Toast.LENGTH_SHORT).show();
                                        com.ellevan.jegotrip.util.Log.e(TAG, "sorry, retrieve product list return Error Code 1.失败");
                                        break;
                                    case "2":
                                        Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                                        com.ellevan.jegotrip.util.Log.e(TAG, "sorry, retrieve product list return Error Code 2.验证未通过");
                                        break;
                                    case "429":
                                        Toast.makeText(mContext, getString(R.string.token_expired), Toast.LENGTH_SHORT).show();
                                        com.ellevan.jegotrip.util.Log.e(TAG, "==token expired, will relogin now==");
                                        // Token expiry hands off to SysApplication to log in
                                        // again.
                                        SysApplication.getInstance().reLogin(mContext);
                                        break;
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Every failure stops the spinner; a NoConnectionError gets the
                                // cannot-connect message, and any other error a generic retry
                                // message.
                                mListView.onRefreshComplete();
                                if (error != null && (error instanceof NoConnectionError)) {
                                    Toast.makeText(mContext, getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(mContext, "获取流量包数据出错，请重试！", Toast.LENGTH_SHORT).show();
                                }
                                com.ellevan.jegotrip.util.Log.e(TAG, "sorry,Error" + error);
                            }
                        });

                SysApplication.getInstance().getRequestQueue().add(jsObjRequest);
            } catch (Exception e) {
                mListView.onRefreshComplete();
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }


    }

    /**
     * Kept so later loads can hand new rows to the existing adapter instead of replacing it.
     */
    MyFlowWorldAdapter myFlowWorldAdapter;

    /**
     * Reuses the existing adapter when the list has child views and one exists. Otherwise an empty
     * or null list gets a one-row SimpleAdapter placeholder with the go-to-store text, and a
     * non-empty list gets a new MyFlowWorldAdapter.
     */
    private void setAdapter() {
        if (mListView.getChildCount() > 0 && myFlowWorldAdapter != null) {
            myFlowWorldAdapter.setList(productinfoEntitys);
        } else {
            if (productinfoEntitys == null || productinfoEntitys.size() == 0) {
                // 设置空数据提示
                List<Map<String, String>> noDatas = new ArrayList<Map<String, String>>();
                Map<String, String> noDataItem = new HashMap<String, String>();
                noDataItem.put("name", getString(R.string.go_to_store_from_flow_world));
                noDatas.add(noDataItem);
                SimpleAdapter sim_adapter = new SimpleAdapter(mContext, noDatas, R.layout.no_flow_world_item, new String[]{"name"}, new int[]{R.id.no_data});
                // Set the adapter
                mListView.setAdapter(sim_adapter);
            } else {
                myFlowWorldAdapter = new MyFlowWorldAdapter(mContext, productinfoEntitys);
                mListView.setAdapter(myFlowWorldAdapter);
            }
        }
    }

    /**
     * Sets the two filter labels from the codes; unknown codes fall back to the "any status" and
     * "any phone" labels.
     */
    private void refreshQueryStatus(String type, String buyerFlag) {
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
        // Flags "0" and "3" show the same "any phone" label.
        switch (buyerFlag) {
            case "0":
                mPhoneStatus.setText("不限生效手机");
                break;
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

    /**
     * Rebuilds the last response held in orderResponse into a new GetOrderResponse, copying header
     * fields and each order field by field. It also fills each order's country name and id, and
     * writes the result to the cache when writeCache is true.
     */
    private GetOrderResponse parseOrderResponse(boolean writeCache) {
        GetOrderResponse parsed;
        try {
            parsed = new GetOrderResponse();
            parsed.setMsgid(orderResponse.getMsgid());
            parsed.setPageindex(orderResponse.getPageindex());
            parsed.setPagesize(orderResponse.getPagesize());
            parsed.setRetcode(orderResponse.getRetcode());
            parsed.setTotal(orderResponse.getTotal());
            List<GetOrderResponse.ProductinfoEntity> parsedOrders = new ArrayList<>();
            for (GetOrderResponse.ProductinfoEntity orderItem : orderResponse.getProductinfo()) {
                GetOrderResponse.ProductinfoEntity productinfoEty = new GetOrderResponse.ProductinfoEntity();

                productinfoEty.setOrder_no(orderItem.getOrder_no());
                productinfoEty.setCost(orderItem.getCost());
                productinfoEty.setProductid(orderItem.getProductid());
                productinfoEty.setNoofday(orderItem.getNoofday());
                productinfoEty.setCountrycode(orderItem.getCountrycode());
                productinfoEty.setPhoto(orderItem.getPhoto());
                productinfoEty.setUnsubscribe_status(orderItem.getUnsubscribe_status());
                productinfoEty.setSwitch_status(orderItem.getSwitch_status());
                productinfoEty.setProducttype(orderItem.getProducttype());
                productinfoEty.setCurrencycode(orderItem.getCurrencycode());
                productinfoEty.setOrder_status(orderItem.getOrder_status());
                productinfoEty.setActivetime(orderItem.getActivetime());
                productinfoEty.setDayleft(orderItem.getDayleft());
                productinfoEty.setTotalmb(orderItem.getTotalmb());
                productinfoEty.setProductname(orderItem.getProductname());
                productinfoEty.setUnitused(orderItem.getUnitused());
                productinfoEty.setOperatorname(orderItem.getOperatorname());
                productinfoEty.setEnddate(orderItem.getEnddate());
                productinfoEty.setRetMsg(orderItem.getRetMsg());
                productinfoEty.setMobile(orderItem.getMobile());
                productinfoEty.setBuyer_email(orderItem.getBuyer_email());
                productinfoEty.setBuyer_phone(orderItem.getBuyer_phone());
                productinfoEty.setChannel_name(orderItem.getChannel_name());
                productinfoEty.setBuytime(orderItem.getBuytime());

                // The lookup key is the country code with a leading plus, so code "81" is queried
                // as "+81"; with no match, the name becomes "未知地区" and the id "-1".
                RoamingCountryEntity countryItem = mQuery.queryCountryByTelCode("+" + orderItem.getCountrycode());
                productinfoEty.setCountryname(countryItem == null ? "未知地区" : countryItem.getCountry_cname());
                productinfoEty.setCountryid(countryItem == null ? "-1" : countryItem.getCountry_id());

                parsedOrders.add(productinfoEty);
            }
            parsed.setProductinfo(parsedOrders);
            // only the unfiltered list is cached
            if (writeCache)
                parsed.cache();
        } catch (Exception e) {
            // Any exception, such as a null product list in the response, yields null, and the
            // subscriber then skips the update.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return null;
        }

        return parsed;
    }

}
