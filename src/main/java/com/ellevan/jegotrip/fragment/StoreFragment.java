/*
 * Shows a list of data-plan products that can be filtered by destination country. onCreateView
 * reuses one root view, binds the views, and then either POSTs a fetch through Volley in
 * getProductList or falls back to the response held by SysApplication. A successful fetch passes
 * through ManageResponseTask, which rebuilds each product with country data looked up by dial
 * code, caches the result and calls bindList. bindList rebuilds the area menu and starts
 * FilterTask, which filters on a background thread and switches between the loading, empty and
 * content views. Pulling down refetches from the network, while pulling up only ends the refresh
 * animation.
 */
package com.ellevan.jegotrip.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.ProductListRequest;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.ProductListResponse.ProductinfoEntity;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.PopMenu;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 流量商城列表界面
 */
public class StoreFragment extends Fragment {

    @Bind(R.id.store_toolbar_title)
    TextView mStoreToolbarTitle;
    @Bind(R.id.store_main_toolbar)
    Toolbar mStoreMainToolbar;
    @Bind(R.id.fragment_store)
    LinearLayout mFragmentStore;
    /**
     * Kept across view recreation so onCreateView can return the same inflated hierarchy instead
     * of inflating a new one.
     */
    private View mRootView;

    private static final String TAG = "StoreFragment";

    private Context mContext;
    private NetUtil mNetUtil;

    @Bind(R.id.destination)
    TextView mDestination;
    @Bind(R.id.pop_menu)
    LinearLayout mPopTrigger;
    @Bind(R.id.loading_view)
    ProgressBar mLoadingView;
    @Bind(R.id.empty_view)
    TextView mEmptyView;

    /**
     * Menu entries: "全部" first, then each distinct country name in product order; positions from
     * the popup menu index straight into this list.
     */
    private List<String> mAreas;
    /**
     * Current filter key; bindList reads it from the destination text, and a menu pick sets it.
     */
    private String mKey;

    private PopMenu mPopMenu;

    private PackageListAdapter mAdapter;

    /**
     * Non-null only while the blocking progress dialog is showing; every completion path of
     * getProductList dismisses it and sets it back to null.
     */
    private SimpleProgressDialog mDialog;

    private WoXingQueryViews mQuery;
    private static final String DEFAULT_COUNTRY_ID = "249";
    private int mNetworkMCC;

    /***
     * 网络接口
     */
    private Gson mGson;
    private ProductListRequest mRequestEntity;
    /**
     * Raw parsed server response, handed from the Volley callback to ManageResponseTask.
     */
    private ProductListResponse mProductResponse;
    /**
     * Full unfiltered product list; FilterTask reads it, while the adapter holds only the filtered
     * subset.
     */
    private List<ProductinfoEntity> mProductList;
    private RoamingCountryEntity mRoamingCountryEntity;    // 当前国家数据

    private PullToRefreshListView mPackageList;

    /**
     * On each move into PULL_TO_REFRESH, the header gets refresh labels and the current time, and
     * the footer gets a transparent drawable with a fixed no-more text, because pulling up never
     * loads more data.
     */
    private PullToRefreshBase.OnPullEventListener<ListView> onPullEventListener = new PullToRefreshBase.OnPullEventListener<ListView>() {

        @Override
        public void onPullEvent(
                PullToRefreshBase<ListView> refreshView,
                PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            Log.d(TAG, "OnPullEvent:" + state.name());
            if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
                refreshView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
                refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.label_release_refresh));
                refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.label_refreshing));
                refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(DateFormatUtil.formatDateTime(System.currentTimeMillis()));
                refreshView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.transparent));
                refreshView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了");
                refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了");
                refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了");
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(
                PullToRefreshBase<ListView> refreshView) {
            Log.d(TAG, "onRefresh product list");
            // A visible header means the user pulled down, which reloads from the network; any
            // other case is a pull-up, which only needs the spinner stopped.
            if (refreshView.isHeaderShown()) {
                RecordEventForMob.recordNetworkEvent("store_pull_down_to_refresh", mNetUtil, mContext);//统计：下拉刷新
                getProductList();
            } else {
                RecordEventForMob.recordNetworkEvent("store_pull_up_to_load", mNetUtil, mContext);//统计：上拉加载
                // Routing onRefreshComplete through the task defers it to a later main-thread
                // turn, after onRefresh has returned.
                new FinishRefresh().execute();
            }
        }
    };

    @OnClick(R.id.pop_menu)
    void dispalyPopMenu() {
        // mPopMenu exists only after bindList has run, so the tap does nothing while the product
        // list is null or empty.
        if (null != mProductList && mProductList.size() > 0) {
            mPopMenu.showAsDropDown(mPopTrigger);
        }
    }

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mAreas because the menu was filled from it. The destination
            // text must be set before bindList, since bindList reads the key back from that view
            // and rebuilds the menu and filter with it.
            mKey = mAreas.get(position);
            mDestination.setText(mKey);
            mPopMenu.dismiss();
            bindList();
        }
    };

    public StoreFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup failures are logged and reported to the analytics service instead of propagating
        // out of onCreate.
        try {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(false);    //不显示菜单栏
            mContext = getActivity();
            mNetUtil = new NetUtil(mContext);
            mNetworkMCC = mNetUtil.getMcc();
            /**
             * 数据库操作
             */
            mQuery = new WoXingQueryViews(mContext);
        } catch (Exception e) {
            com.ellevan.jegotrip.util.Log.e(TAG, e.getMessage());
            MobclickAgent.reportError(getActivity(), e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 复用已创建的根视图
        if (null == mRootView) {
            // Inflated without a parent so it can later be attached to whichever container the
            // fragment receives.
            mRootView = inflater.inflate(R.layout.fragment_store, null);
        }

        // A reused root may still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Binding must come before the toolbar setup below, which reads mStoreMainToolbar.
        ButterKnife.bind(this, mRootView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mStoreMainToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Setting only the custom-view flag clears the other display options, so the default title
        // and home icon are hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        mPackageList = (PullToRefreshListView) mRootView.findViewById(R.id.package_list);
        // 设置可以上拉、下拉
        mPackageList.setMode(PullToRefreshBase.Mode.BOTH);
        mPackageList.setOnPullEventListener(onPullEventListener);
        mPackageList.setOnRefreshListener(onRefreshListener);

        mNetUtil = new NetUtil(mContext);
        SysApplication app = SysApplication.getInstance();
        // ManageResponseTask stores the processed response here after a successful fetch.
        ProductListResponse res = app.getProductListResponse();
        // Fetch only when both checks pass; today's date is stored as yyyyMMdd under
        // "product_list_date" once the fetch returns code "0". Otherwise fall back to the cached
        // response. Without one, only a toast is shown.
        if (LocalSharedPrefsUtil.isProductListOutdated(mContext) && mNetUtil.isNetworkAvailable()) {
            getProductList();
        } else {
            if (res == null) {
                // 提示无网络无法刷新！
                Toast.makeText(mContext, "需要连接网络加载数据！", Toast.LENGTH_LONG).show();
            } else {
                mProductList = res.getProductinfo();
                // A cached response with no products leaves the list views as the layout defines
                // them, and bindList is skipped.
                if (null != mProductList && mProductList.size() > 0) {
                    bindList();
                }
            }
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, but mRootView is kept so the next onCreateView can reuse it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mNetUtil = new NetUtil(mContext);
    }

    /***
     * 获取流量包产品列表
     */
    private void getProductList() {
        // 创建一个请求
        try {
            mGson = new GsonBuilder().create();
            // The request body is the Gson JSON form of this entity, converted to a JSONObject;
            // the account, message id, token and country values are sent exactly as set here.
            mRequestEntity = new ProductListRequest();
            mRequestEntity.setAccountid("000000");
            mRequestEntity.setMsgid("10012001");
            mRequestEntity.setToken("");
            mRequestEntity.setCountry("000000");

            // A pull-to-refresh already shows its own spinner, so the modal dialog appears only
            // for loads that did not start from a pull.
            if(!mPackageList.isRefreshing()){
                mDialog = SimpleProgressDialog.show(getActivity());
            }

            String url = JegoTripApi.GET_PRODUCT_LIST_URL;
            com.ellevan.jegotrip.util.Log.d(TAG, "= volley =  - getProductList -  mRequestEntity = " + mGson.toJson(mRequestEntity) + "; url = " + url);
            // Volley delivers both callbacks on the main thread, so they can update views
            // directly.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,
                    new JSONObject(mGson.toJson(mRequestEntity)),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The dialog and the pull spinner are stopped before the return code
                            // is examined, so the UI is released whatever the outcome.
                            if (null != mDialog) {
                                mDialog.dismiss();
                                mDialog = null;
                            }

                            if (mPackageList != null) {
                                mPackageList.onRefreshComplete();
                            }

                            com.ellevan.jegotrip.util.Log.d(TAG, response == null ? "null" : response.toString());
                            // resolve data
                            if (response == null) {
                                com.ellevan.jegotrip.util.Log.e(TAG, "sorry, get user info return null");
                            } else {
                                mProductResponse = ProductListResponse.fromJson(response.toString());
                                // Only "0" leads to ManageResponseTask and a list update. "1" and
                                // "2" only show a toast, and any other code changes nothing.
                                switch (mProductResponse.getRetcode()) {
                                    case "0":
                                        //返回正确，保存产品列表数据
                                        LocalSharedPrefsUtil.putDataSaveString(mContext, "product_list_date", DateFormatUtil.getCurrentFormatted("yyyyMMdd"));
                                        new ManageResponseTask().execute();
                                        break;
                                    case "1":
                                        Toast.makeText(mContext, "获取流量包列表失败", Toast.LENGTH_SHORT).show();
                                        com.ellevan.jegotrip.util.Log.e(TAG, "sorry, retrieve product list return Error Code 1.失败");
                                        break;
                                    case "2":
                                        Toast.makeText(mContext, "验证未通过", Toast.LENGTH_SHORT).show();
                                        com.ellevan.jegotrip.util.Log.e(TAG, "sorry, retrieve product list return Error Code 2.验证未通过");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (null != mDialog) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    if (mPackageList != null) {
                        mPackageList.onRefreshComplete();
                    }

                    //判断无网络的异常
                    if (null != error && error instanceof NoConnectionError) {
                        Toast.makeText(mContext, mContext.getString(R.string.cannot_connect_network), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "获取流量包列表出错，请重试", Toast.LENGTH_SHORT).show();
                    }
                    com.ellevan.jegotrip.util.Log.e(TAG, "sorry,Error" + (null == error ? "null" : error.getMessage()));
                }
            });
            // Queued on the application-wide queue, so this method returns at once and the
            // callbacks above run later.
            SysApplication.getInstance().getRequestQueue().add(jsonRequest);
        } catch (Exception e) {

            // Reached when building the request throws, for example when the JSONObject
            // constructor rejects the JSON; the UI cleanup matches that of the callbacks.
            if (null != mDialog) {
                mDialog.dismiss();
                mDialog = null;
            }

            if (mPackageList != null) {
                mPackageList.onRefreshComplete();
            }

            com.ellevan.jegotrip.util.Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(getActivity(), e.getMessage());
        }
    }

    /**
     * 管理返回的产品列表，整理有效数据，缓存数据
     */
    private class ManageResponseTask extends AsyncTask<Void, Void, ProductListResponse> {

        @Override
        protected ProductListResponse doInBackground(Void... params) {
            try {
                ProductListResponse response = new ProductListResponse();
                response.setMsgid(mProductResponse.getMsgid());
                response.setPageindex(mProductResponse.getPageindex());
                response.setPagesize(mProductResponse.getPagesize());
                response.setRetcode(mProductResponse.getRetcode());
                response.setTotal(mProductResponse.getTotal());

                List<ProductinfoEntity> products = new ArrayList<ProductinfoEntity>();
                for (ProductinfoEntity p : mProductResponse.getProductinfo()) {
                    ProductinfoEntity product = new ProductinfoEntity();
                    product.setCountrycode(p.getCountrycode());    //国家区号
                    product.setCost(p.getCost());    //资费
                    product.setCurrencycode(p.getCurrencycode());    //资费货币编码
                    product.setEnddate(p.getEnddate());    //有效期结束日期
                    product.setNoofday(p.getNoofday());    //产品有效天数
                    product.setOperatorname(p.getOperatorname());    //运营商名称
                    product.setPhoto(p.getPhoto());    //国家图片链接
                    product.setProductid(p.getProductid());    //产品ID
                    product.setProductname(p.getProductname());    //产品名称
                    product.setProducttype(p.getProducttype());    //产品类型
                    product.setStartdate(p.getStartdate());    //有效期开始日期
                    product.setStock(p.getStock());    //产品库存量
                    product.setTotalmb(p.getTotalmb());    //流量总量
                    // The dial code gets a "+" prefix for the lookup, so a countrycode of 86 is
                    // queried as "+86". With no match, the product gets "未知地区", id "-1" and an
                    // empty sign photo, and it still appears under that name in the area menu.
                    RoamingCountryEntity entity = mQuery.queryCountryByTelCode("+" + p.getCountrycode());
                    product.setCountryname(null == entity ? "未知地区" : entity.getCountry_cname());    //国家名称
                    product.setCountryid(null == entity ? "-1" : entity.getCountry_id());    //国家ID
                    product.setSign_photo(null == entity ? "" : entity.getSign_photo());
                    product.setIs_popular("0"); //目前默认全部为非热销产品
                    products.add(product);
                }

                response.setProductinfo(products);
                // cache the response
                response.cache();
                return response;
            } catch (Exception e) {
                com.ellevan.jegotrip.util.Log.e("error:\n" + e.getMessage());
                MobclickAgent.reportError(mContext, e.getMessage());
                return null;
            }

        }

        @Override
        protected void onPostExecute(ProductListResponse response) {
            try {
                // Results from a cancelled task are dropped, and a null result changes nothing, so
                // a failed rebuild keeps the previous cache and list.
                if (!isCancelled()) {
                    if (null != response) {
                        // save the cache
                        SysApplication app = SysApplication.getInstance();
                        app.setProductListResponse(response);

                        mProductList = response.getProductinfo();
                        bindList();
                    }
                }
                super.onPostExecute(response);
            } catch (Exception e) {
                com.ellevan.jegotrip.util.Log.e("error:\n" + e.getMessage());
                MobclickAgent.reportError(mContext, e.getMessage());
            }
        }
    }

    /**
     * Rebuilds the area menu from the full list and starts filtering for the current key;
     * mProductList must be non-null because the loop reads it directly.
     */
    private void bindList() {

        // filter by the location
        mAreas = new ArrayList<>();
        mAreas.add("全部");
        // collect distinct country names
        for (ProductinfoEntity item : mProductList) {
            // Duplicates are skipped by a linear contains check that keeps first-seen order; for
            // example, countries A, B, A produce the entries 全部, A, B.
            if (mAreas.contains(item.getCountryname())) {
                continue;
            } else {
                mAreas.add(item.getCountryname());
            }
        }

        // The key is whatever text the destination view holds, either a picked area or its initial
        // text; FilterTask treats "全部" and "目的地" as showing everything.
        mKey = mDestination.getText().toString();
        //bind the popuwindow
        mPopMenu = new PopMenu(mContext, mKey);
        mPopMenu.addItems(mAreas);
        mPopMenu.setOnItemClickListener(this.popmenuItemClickListener);

        // Key and list travel together in one TaskParam because the task takes a single params
        // type.
        new FilterTask().execute(new TaskParam(mKey, mProductList));
    }

    /**
     * Carries the filter key and the product list reference for one FilterTask run.
     */
    private static class TaskParam {

        String key;
        List<ProductinfoEntity> productList;

        TaskParam(String mKey, List<ProductinfoEntity> list) {
            key = mKey;
            productList = list;
        }
    }

    /**
     * Drives the three-way visibility of list, spinner and empty text: loading before filtering,
     * then content or empty text afterwards.
     */
    private class FilterTask extends AsyncTask<TaskParam, List<ProductinfoEntity>, List<ProductinfoEntity>> {

        private void showLoading(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        private void showContent(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        private void showEmptyText(View contentView, View loadingView, View emptyView) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            showLoading(mPackageList, mLoadingView, mEmptyView);
            super.onPreExecute();
        }

        @Override
        protected List<ProductinfoEntity> doInBackground(TaskParam... params) {
            // A null input list returns null, an empty one returns an empty list, and otherwise
            // the matching items are returned in their original order.
            List<ProductinfoEntity> mListItems = new ArrayList<>();
            List<ProductinfoEntity> items = params[0].productList;
            if (null == items) {
                mListItems = null;
            } else if (items.size() > 0) {
                com.ellevan.jegotrip.util.Log.d(TAG, " FilterTask items.size() = " + items.size());
                for (ProductinfoEntity item : items) {
                    // For example, key "全部" or "目的地" keeps every item, while key "X" keeps only
                    // items whose country name equals "X".
                    if (!params[0].key.equals("全部") && !params[0].key.equals("目的地"))
                        if (!item.getCountryname().equals(params[0].key)) {
                            continue;
                        }
                    mListItems.add(item);
                }
                com.ellevan.jegotrip.util.Log.d(TAG, " FilterTask mListItems.size() = " + mListItems.size());
            }
            return mListItems;
        }

        @Override
        protected void onPostExecute(List<ProductinfoEntity> response) {
            if (!isCancelled()) {
                // An empty result hides the list and shows the empty text instead.
                if (response.size() <= 0) {
                    showEmptyText(mPackageList, mLoadingView, mEmptyView);
                } else {
                    if (mPackageList != null) {
                        // The existing adapter is refilled only when the list already has child
                        // views and an adapter exists; otherwise a new adapter is created and set,
                        // which also covers the first bind.
                        if (mPackageList.getChildCount() > 0 && mAdapter != null) {
                            com.ellevan.jegotrip.util.Log.d(TAG, "==bindList== mProductList.size = " + response.size());
                            mAdapter.setPackageEntityList(response);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter = new PackageListAdapter(mContext, response);
                            mPackageList.setAdapter(mAdapter);
                        }
                        // Showing the content is the step that hides the loading spinner started
                        // in onPreExecute.
                        showContent(mPackageList, mLoadingView, mEmptyView);
                    }
                }
            }
            super.onPostExecute(response);
        }
    }

    /**
     * Ends the pull spinner after a pull-up, which loads no data.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // 我们延时1毫秒，好让view有足够的时间更新
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // 通知view结束刷新
            if (mPackageList != null) {
                // The null check covers a task that finishes when the list view is no longer set.
                mPackageList.onRefreshComplete();
            }
        }
    }
}
