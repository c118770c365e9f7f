/*
 * Shows one data package that arrives as a Parcelable "product" extra, then refreshes it from the
 * server and offers ordering, online service and sharing. onCreate binds the views and reads
 * mProduct, and initValues draws the page from it at once. getStock then posts a stock query,
 * replaces mProduct with the returned data, redraws through initValues and sets the two order
 * buttons to buy or sold out. Separately, getPopularList fetches hot packages; a PopularListTask
 * copies them off the main thread, caches them on SysApplication and lays them out current country
 * first. mProduct, isSoldOut, onlineServiceUrl and mPopularList are shared by these paths and by
 * the click handlers.
 */
package com.ellevan.jegotrip.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.adapter.KBdetailAdapter;
import com.ellevan.jegotrip.adapter.PackageListAdapter;
import com.ellevan.jegotrip.adapter.PopularPackageListAdapter;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetProductRequest;
import com.ellevan.jegotrip.entity.GetProductResponse;
import com.ellevan.jegotrip.entity.PlaceOrderRequest;
import com.ellevan.jegotrip.entity.PopularListRequest;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.myaccount.activity.TransUnloginActivity;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.util.ScreenUtil;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.MyScrollView;
import com.ellevan.jegotrip.view.ScrollViewListener;
import com.ellevan.jegotrip.view.ShareDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetailActivity extends BaseActionBarActivity implements ScrollViewListener,
        ShareDialog.ShareListener {

    private final static String TAG = "PackageDetailActivity";

    /**
     * The header list and detail map are static, so every instance of this screen shares them.
     * initExpandableLayoutTexts rebuilds both on each initValues call, and the last screen to draw
     * wins.
     */
    private static List<String> sHeadArray;
    private static Map<String, List<String>> sDetailMap;

    /**
     * Resolves a country code, prefixed with "+", to a RoamingCountryEntity. Both the stock
     * response and the popular list use it to fill in the country name, id and sign photo.
     */
    private WoXingQueryViews mQuery;
    /**
     * Starts as the intent extra and is replaced by a fresh entity after a successful stock
     * response. The order, online-service and share actions all read whichever value is current.
     */
    public ProductListResponse.ProductinfoEntity mProduct;

    // 流量包库存查询
    private GetProductRequest mGetProductRequest;
    private GetProductResponse mGetProductResponse;

    // 热销流量包查询
    private PopularListRequest mPopularRequest;
    /**
     * Written by the popular-list response listener just before a PopularListTask is started. The
     * task reads it on a worker thread.
     */
    private ProductListResponse mPopularResponse;
    /**
     * Set either from the cached response in bindPopularList or from the task result in
     * applyPopularList. displayPopularList iterates it and assumes it is non-null.
     */
    private List<ProductListResponse.ProductinfoEntity> mPopularList;

    // 下单请求
    private PlaceOrderRequest mRequestEntity;
    private AlertDialog mAlertDialog;

    private Context mContext;
    private NetUtil mNetUtil;

    private Gson mGson; // 解析json库

    /**
     * Every response, error and catch path dismisses this dialog and then nulls it, but only when
     * it is set.
     */
    private SimpleProgressDialog mDialog; // 进度

    /**
     * Starts false and is recomputed only when a successful stock response has a first product
     * entry. Empty stock text or a parsed value of 0 or less counts as sold out.
     */
    private boolean isSoldOut; // 是否售罄
    /**
     * Stays null until a successful stock response supplies it, so opening online service earlier
     * passes a null URL.
     */
    private String onlineServiceUrl; // 在线客服地址

    /**
     * Looked up directly with findViewById rather than bound. It is shown or hidden according to
     * whether any popular packages are available.
     */
    private TextView popularTitleTextView;

    /**
     * Records an analytics event, then opens the phone-binding screen through an implicit intent
     * action string.
     */
    private DialogInterface.OnClickListener bindOnClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecordEventForMob.recordEvent("place_order_goto_bind_phone", mNetUtil, mContext);
            Intent intent = new Intent("action.com.cmi.jegotrip.BIND_PHONE");
            startActivity(intent);
        }
    };

    /**
     * Records an analytics event, then hands off to UIHelper.login with the activity context.
     */
    private DialogInterface.OnClickListener registerOnClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecordEventForMob.recordEvent("place_order_goto_login", mNetUtil, mContext);
            UIHelper.login(mContext);
        }
    };

    @Bind(value = R.id.package_detail_toolbar_title)
    TextView toolbarTitleTextView;
    @Bind(value = R.id.package_detail_toolbar)
    Toolbar toolbar;
    @Bind(value = R.id.package_bg)
    ImageView mPackageBg;
    @Bind(value = R.id.package_name_area)
    TextView mPackageNameArea;
    @Bind(value = R.id.package_name_days)
    TextView mPackageNameDays;
    @Bind(value = R.id.package_name_traffic)
    TextView mPackageNameTraffic;
    @Bind(value = R.id.package_operator_title)
    TextView mPackageOperatorTitle;
    @Bind(value = R.id.package_operator_name)
    TextView mPackageOperatorName;
    @Bind(value = R.id.package_unit)
    TextView mPackageUnit;
    @Bind(value = R.id.package_unit_1)
    TextView mPackageUnit_1;
    @Bind(value = R.id.package_price)
    TextView mPackagePrice;
    @Bind(value = R.id.package_price_1)
    TextView mPackagePrice_1;
    @Bind(value = R.id.expandableLayout)
    LinearLayout mExpandableLayout;
    @Bind(value = R.id.popular_package_linear)
    LinearLayout mPopularPackageLinear;
    @Bind(value = R.id.popular_package_scroll)
    HorizontalScrollView mPopularPackageScroll;
    @Bind(value = R.id.package_desc)
    TextView mPackageDesc;
    @Bind(value = R.id.package_desc_1)
    TextView mPackageDesc_1;
    @Bind(value = R.id.scroll_view)
    MyScrollView mScrollView;
    @Bind(value = R.id.progressBar_detail)
    ProgressBar mProgressBar;
    @Bind(value = R.id.online_service)
    ImageView mOnlineService;
    @Bind(value = R.id.online_service_1)
    ImageView mOnlineService_1;
    @Bind(value = R.id.place_order)
    TextView mPlaceOrder;
    @Bind(value = R.id.place_order_1)
    TextView mPlaceOrder_1;

    /**
     * Does nothing beyond a toast when offline. Otherwise it opens TransUnloginActivity with the
     * current mProduct, which is the refreshed entity if the stock response has already arrived.
     * This handler is never reached while sold out, because both order buttons are disabled then.
     */
    @OnClick(value = {R.id.place_order, R.id.place_order_1})
    void placeOrder() {
        if(!SysApplication.getNetUtil().isNetworkConnected()){
            Toast.makeText(mContext,R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(this, TransUnloginActivity.class);
            if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
                intent.putExtra("product", mProduct);
            } else {
                intent.putExtra("product", mProduct);
            }
            startActivity(intent);
        }
    }

    /**
     * Passes the service URL and the product id to the web view screen. Since mProduct is
     * dereferenced here, it must have been set by onCreate.
     */
    @OnClick(value = {R.id.online_service, R.id.online_service_1})
    void onlineService() {
        Intent i = new Intent(this, TransWebViewActivity.class);
        i.putExtra("webview_starttype", TransWebViewActivity.TYPE_ONLINE_SERVICE);
        i.putExtra("online_service_url", onlineServiceUrl);
        i.putExtra("data", mProduct.getProductid());
        startActivity(i);
    }

    // = 分享 ========================
    UMImage shareImage = new UMImage(this, R.drawable.logo_jegotrip_share);// 分享图标


    /**
     * The order matters here. Views are bound before the action bar uses the toolbar, mContext and
     * mQuery exist before initValues, and mProduct is read before initValues because the
     * expandable texts format its fields. Any exception, including missing extras, is logged and
     * reported, and the page is left partly set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_package_detail);
            ButterKnife.bind(this);

            SysApplication.getInstance().addActivity(this);

            SysApplication.getInstance().addGoBackActivity(this);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
            getSupportActionBar().setDisplayShowCustomEnabled(true);

            // Depends on the support action bar installed just above, because it sets a custom
            // view on it.
            setShareMenu();

            mContext = this;
            mNetUtil = new NetUtil(mContext);
            mQuery = new WoXingQueryViews(mContext);
            popularTitleTextView = (TextView) findViewById(R.id.popularTitleTextView);
            mProduct = getIntent().getExtras().getParcelable("product");
            isSoldOut = false;
            // The order buttons stay invisible until the stock response decides whether they read
            // buy or sold out. If no stock response is handled, they never appear.
            mPlaceOrder.setVisibility(View.INVISIBLE);
            mPlaceOrder_1.setVisibility(View.INVISIBLE);

            mScrollView.setScrollViewListener(this);

            // Draws the page from the intent's product right away, so content shows before either
            // request returns.
            initValues();
            // 调用流量包库存
            getStock();
            // 热销流量包查询
            getPopularList();

        } catch (Exception e) {
            Log.e(TAG, "error is:" + e.getMessage());
            MobclickAgent.reportError(mContext, e.getMessage());
        }
    }

    /**
     * Shows the second buy bar once the scroll offset passes the combined natural heights of the
     * top frame and the first buy bar, and hides it otherwise. For example, with heights of 600
     * and 120 px, t = 721 shows the bar and t = 720 hides it. The views are looked up and measured
     * again on every scroll event.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl, int oldt) {

        FrameLayout topLayout = (FrameLayout) findViewById(R.id.top_frameLayout);

        RelativeLayout buyLayout = (RelativeLayout) findViewById(R.id.buy_relative);

        // A zero size with UNSPECIFIED mode lets each layout report its own desired height,
        // without any limit from its parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        topLayout.measure(w, h);

        buyLayout.measure(w, h);

        if (t > topLayout.getMeasuredHeight() + buyLayout.getMeasuredHeight())
            findViewById(R.id.buy_relative_1).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.buy_relative_1).setVisibility(View.GONE);

    }

    /**
     * init TextView in expandable layout
     */
    private void initExpandableLayoutTexts() {
        // 1. fill sHeadArray with head texts
        sHeadArray = new ArrayList<>();
        // The order of the headers sets the row order. It also sets the index into the icon array
        // in bindExpandableLayout, so the headers and the icons must stay parallel.
        sHeadArray.add(getString(R.string.product_features));
        sHeadArray.add(getString(R.string.product_instructions));
        sHeadArray.add(getString(R.string.payment_terms));
        sHeadArray.add(getString(R.string.how_to_activate));
        sHeadArray.add(getString(R.string.calc_rules));

        // 2. fill sDetailMap with detail texts
        sDetailMap = new HashMap<>();
        // The detail lists are keyed by the same header strings that were added to sHeadArray
        // above, which pairs each header with its lines.
        ArrayList<String> list1 = new ArrayList<>();
        list1.add(getString(R.string.product_features_desc1));
        list1.add(getString(R.string.product_features_desc2));
        list1.add(getString(R.string.product_features_desc3));

        ArrayList<String> list2 = new ArrayList<>();
        // The lines built from product fields are recomputed on each call, so they follow mProduct
        // after the stock refresh replaces it.
        list2.add(getString(R.string.product_instructions_desc1, mProduct.getProductname()));
        list2.add(getString(R.string.product_instructions_desc2));
        list2.add(getString(R.string.product_instructions_desc3, mProduct.getOperatorname()));
        // The end date goes through the same DateFormatUtil formatting that initValues uses for
        // the description views.
        list2.add(getString(R.string.product_instructions_desc4, DateFormatUtil.formatDate(mProduct.getEnddate())));

        ArrayList<String> list3 = new ArrayList<>();
        list3.add(getString(R.string.payment_terms_desc1));
        list3.add(getString(R.string.payment_terms_desc2));
        list3.add(getString(R.string.payment_terms_desc3));

        ArrayList<String> list4 = new ArrayList<>();
        list4.add(getString(R.string.how_to_activate_desc1));
        list4.add(getString(R.string.how_to_activate_desc2));
        list4.add(getString(R.string.how_to_activate_desc3, mProduct.getOperatornetcode()));
        list4.add(getString(R.string.how_to_activate_desc4));

        ArrayList<String> list5 = new ArrayList<>();
        list5.add(getString(R.string.how_to_calc_rules));

        // The keys are fetched from resources again here. Because they are equal strings, HashMap
        // lookups by a header from sHeadArray still match.
        sDetailMap.put(getString(R.string.product_features), list1);
        sDetailMap.put(getString(R.string.product_instructions), list2);
        sDetailMap.put(getString(R.string.payment_terms), list3);
        sDetailMap.put(getString(R.string.how_to_activate), list4);
        sDetailMap.put(getString(R.string.calc_rules), list5);
    }


    /**
     * Only the request is started here. The page is redrawn when the stock response or error
     * arrives, while the scroll reset happens immediately.
     */
    public void refreshActivity() {
        getStock();
        mScrollView.scrollTo(0, 0);
    }

    /**
     * initialize the inner values of the activity
     */
    private void initValues() {
        // Everything is inside one try, so the first failure skips every later step, including the
        // expandable rows and the popular strip. It is then only printed.
        try{
            // 1. init texts for ExpandableLayout
            initExpandableLayoutTexts();

            //the photo of the package
            String photo = mProduct.getSign_photo();

            // A missing sign photo, or the value "0", falls back to "bg_default". The suffix
            // "_detail" is appended to the name, so a sign photo "xy" looks up the drawable
            // "xy_detail" in the app's own package. The stock path stores an empty sign photo for
            // unknown countries, which lands in this fallback.
            if (StringUtils.isEmpty(photo) || photo.equals("0")) {
                photo = "bg_default";
            }

            ApplicationInfo appInfo = mContext.getApplicationInfo();
            int packageBgResId = getResources().getIdentifier(photo + "_detail", "drawable", appInfo.packageName);

            // getIdentifier returns 0 when no drawable has that name.
            mPackageBg.setImageResource(packageBgResId);
            // 区域名称
            mPackageNameArea.setText(mProduct.getCountryname());
            // 天数
            mPackageNameDays.setText(" "+mProduct.getNoofday() + "天 ");
            // 流量
            mPackageNameTraffic.setText(PackageListAdapter.calcTraffic(mContext,
                    mProduct.getProducttype(), Integer.parseInt(mProduct.getTotalmb())));


            // The traffic line just above parses totalmb with Integer.parseInt. A non-numeric
            // value throws there, so this line and every later one is skipped through the catch
            // below.
            mPackageOperatorName.setText(mProduct.getOperatorname());
            // Price, currency and end date are written twice, once into the plain views and once
            // into the _1 views.
            mPackagePrice.setText(mProduct.getCost());
            mPackagePrice_1.setText(mProduct.getCost());
            mPackageUnit.setText(mProduct.getCurrencycode());
            mPackageUnit_1.setText(mProduct.getCurrencycode());
            mPackageDesc.setText(DateFormatUtil.formatDate(mProduct.getEnddate()));
            mPackageDesc_1.setText(DateFormatUtil.formatDate(mProduct.getEnddate()));

            // 可拓展布局
            bindExpandableLayout();


            // 热销流量包赋值
            bindPopularList();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * bind the data of currentCountry into the popularPackageScroll
     */
    private void bindPopularList() {

        // Reads the list cached by applyPopularList. On a first visit it is usually still null
        // when onCreate runs, so the title starts hidden until the task finishes.
        ProductListResponse popularListResponse = SysApplication.getInstance()
                .getPopularListResponse();
        mNetUtil = new NetUtil(mContext);
        if (popularListResponse == null) {
            popularTitleTextView.setVisibility(View.GONE);
        } else {
            mPopularList = popularListResponse.getProductinfo();
            // An empty or missing product list hides the title and leaves the strip as it was.
            if (mPopularList != null && mPopularList.size() > 0) {
                popularTitleTextView.setVisibility(View.VISIBLE);
                displayPopularList();
            } else {
                popularTitleTextView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * bind expandable layout
     */
    private void bindExpandableLayout() {
        // Clearing first stops repeated initValues calls, one per stock response, from stacking
        // duplicate rows.
        mExpandableLayout.removeAllViews();
        // The icons are matched to headers by index. There are five entries for the five headers,
        // and the fifth reuses the fourth drawable.
        int[] resIdArray = {
                R.drawable.bg_flow_icon1,
                R.drawable.bg_flow_icon2,
                R.drawable.bg_flow_icon3,
                R.drawable.bg_flow_icon4,
                R.drawable.bg_flow_icon4,
        };
        if (mExpandableLayout.getChildCount() <= 0) {
            // Each row is created fresh from its position, with no recycled view, and is appended
            // in header order.
            KBdetailAdapter adapter = new KBdetailAdapter(this, sHeadArray, sDetailMap, resIdArray);
            for (int i = 0; i < sHeadArray.size(); i++) {
                mExpandableLayout.addView(adapter.getView(i, null, mExpandableLayout));
            }
        }
    }

    /**
     * display the package list
     */
    private void displayPopularList() {

        // Items whose country name equals the current roaming country's name go first, and the
        // rest follow in server order. Both names come from the same country lookup, so the match
        // is an exact string comparison.
        List<ProductListResponse.ProductinfoEntity> currentList = new ArrayList<>();
        List<ProductListResponse.ProductinfoEntity> elseList = new ArrayList<>();
        RoamingCountryEntity currentCountry = SysApplication.getInstance().getRoamingCountryEntity();
        Log.debug(TAG, "currentCountry = " + currentCountry + " ; mPopularList.size = " + mPopularList.size());

        // The strip is cleared on every call, because this runs both from bindPopularList and from
        // applyPopularList.
        mPopularPackageLinear.removeAllViews();
        // With no current country, all items are shown as one run. A spacer is added before the
        // first card and after each card, so three items produce seven children.
        if (currentCountry == null) {
            PopularPackageListAdapter adapter = new PopularPackageListAdapter(mContext, mPopularList,1005);
            mPopularPackageLinear.addView(adapter.getSpacingView());
            for (int i = 0; i < mPopularList.size(); i++) {
                mPopularPackageLinear.addView(adapter.getView(i, null, mPopularPackageLinear));
                mPopularPackageLinear.addView(adapter.getSpacingView());
            }
        } else {
            for (int i = 0; i < mPopularList.size(); i++) {
                if (currentCountry.getCountry_cname().equals(mPopularList.get(i).getCountryname())) {
                    currentList.add(mPopularList.get(i));
                } else {
                    elseList.add(mPopularList.get(i));
                }
            }

            // The current-country run starts with a spacer, and each card is followed by a spacer.
            // The other run adds no leading spacer because the previous card already ended with
            // one. Two current items and three others give 1 + 4 + 6 = 11 children, and with no
            // current items the strip still begins with one spacer.
            PopularPackageListAdapter adapter = new PopularPackageListAdapter(mContext, currentList,1005);
            mPopularPackageLinear.addView(adapter.getSpacingView());
            for (int i = 0; i < currentList.size(); i++) {
                mPopularPackageLinear.addView(adapter.getView(i, null, mPopularPackageLinear));
                mPopularPackageLinear.addView(adapter.getSpacingView());
            }

            PopularPackageListAdapter otherAdapter = new PopularPackageListAdapter(mContext, elseList,1005);
            for (int i = 0; i < elseList.size(); i++) {
                mPopularPackageLinear.addView(otherAdapter.getView(i, null, mPopularPackageLinear));
                mPopularPackageLinear.addView(otherAdapter.getSpacingView());
            }
        }

    }


    /**
     * 库存查询
     */
    private void getStock() {
        // Offline, only a toast is shown. No request is sent, so the page keeps its earlier state
        // and the order buttons keep their earlier visibility.
        try {
            if(!SysApplication.getNetUtil().isNetworkConnected()){
                Toast.makeText(mContext,R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
            }else {
                // 1. construct mGetProductRequest
                mGson = new GsonBuilder().create();
                // The body is built from a Gson-serialized GetProductRequest. Only the product id
                // varies, and it is taken from the current mProduct.
                mGetProductRequest = new GetProductRequest();
                mGetProductRequest.setAccountid("000000");
                mGetProductRequest.setMsgid("10012003");
                mGetProductRequest.setToken("");
                mGetProductRequest.setProductid(mProduct.getProductid());
                String url = JegoTripApi.GET_PRODUCT_URL;

                Log.debug(TAG, "= volley =  - getStock -" + " " +
                        " mGetProductRequest = " + mGson.toJson(mGetProductRequest) + "; url = " + url);

                // 2. POST GetProductRequest, return GetProductResponse
                mProgressBar.setVisibility(View.VISIBLE);
                /**
                 * constructs a jsonobjectRequest to get stock
                 */
                JSONObject jsonObject = new JSONObject(mGson.toJson(mGetProductRequest));
                // Both listeners run on the main thread under Volley's default delivery, which is
                // what lets them touch views directly. The progress bar shown above is hidden in
                // each of them.
                JsonObjectRequest stockRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST,
                        url, jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                mProgressBar.setVisibility(View.GONE);

                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                Log.debug(TAG, "mGetProductResponse= " + (response == null ? "null" : response.toString()));

                                // A null response is only logged. Nothing is redrawn, and the
                                // order buttons remain as they were.
                                if (response == null) {
                                    Log.e(TAG, "sorry, get stock return null");
                                } else {
                                    try {
                                        // Used purely as a check: if "productinfo" is missing or
                                        // is not an array, getJSONArray throws. The page is then
                                        // redrawn from the existing mProduct, and the method
                                        // returns without changing the buttons.
                                        JSONObject json = new JSONObject(response.toString());
                                        json.getJSONArray("productinfo");
                                    } catch (JSONException e) {
                                        ThrowableExtension.printStackTrace(e);
                                        mProgressBar.setVisibility(View.GONE);
                                        if (mDialog != null) {
                                            mDialog.dismiss();
                                            mDialog = null;
                                        }
                                        initValues();
                                        return;
                                    }

                                    mGetProductResponse = mGson.fromJson(response.toString(),
                                            GetProductResponse.class);
                                    // A missing retcode is turned into "" before the switch,
                                    // because switching on a null String throws. The "" value then
                                    // reaches the default branch.
                                    switch (mGetProductResponse.getRetcode() == null ? "" : mGetProductResponse.getRetcode()) {
                                        // On success with an empty product list, this returns
                                        // before the redraw and before the button update.
                                        case "0":
                                            if (mGetProductResponse.getProductinfo() == null || mGetProductResponse
                                                    .getProductinfo().size() <= 0) {
                                                return;
                                            }
                                            onlineServiceUrl = mGetProductResponse.getCsc_service_wap_url();

                                            // 判断是否售罄
                                            GetProductResponse.ProductinfoEntity productinfoEntity = mGetProductResponse
                                                    .getProductinfo().get(0);
                                            if (productinfoEntity != null) {
                                                // Empty stock text counts as sold out. Otherwise "0"
                                                // or "-2" means sold out and "5" means available.
                                                if (StringUtils.isEmpty(productinfoEntity.getStock())) {
                                                    isSoldOut = true;
                                                } else {
                                                    isSoldOut = Integer.parseInt(productinfoEntity.getStock()) <= 0;
                                                }
                                                // 获取库存成功之后，更新mProduct数据
                                                ProductListResponse.ProductinfoEntity productinfo = new ProductListResponse.ProductinfoEntity();
                                                productinfo
                                                        .setCountrycode(productinfoEntity
                                                                .getCountrycode());
                                                productinfo.setCost(productinfoEntity.getCost());
                                                productinfo
                                                        .setCurrencycode(productinfoEntity
                                                                .getCurrencycode());
                                                productinfo.setEnddate(productinfoEntity
                                                        .getEnddate());
                                                productinfo.setNoofday(productinfoEntity
                                                        .getNoofday());
                                                productinfo
                                                        .setOperatorname(productinfoEntity
                                                                .getOperatorname());
                                                productinfo.setPhoto(productinfoEntity
                                                        .getPhoto());
                                                productinfo.setProductid(productinfoEntity
                                                        .getProductid());
                                                productinfo.setProductname(productinfoEntity
                                                        .getProductname());
                                                productinfo
                                                        .setProducttype(productinfoEntity
                                                                .getProducttype());
                                                productinfo.setStartdate(mProduct
                                                        .getStartdate());
                                                productinfo.setStock(productinfoEntity
                                                        .getStock());
                                                productinfo.setTotalmb(productinfoEntity
                                                        .getTotalmb());

                                                RoamingCountryEntity countryEntity;

                                                // The country code is prefixed with "+" before the
                                                // lookup, so a code "44" is queried as "+44".
                                                countryEntity = mQuery
                                                        .queryCountryByCode("+"
                                                                + productinfoEntity
                                                                .getCountrycode());
                                                // For an unknown code, the name falls back to a
                                                // fixed placeholder, the id to "-1" and the sign
                                                // photo to "". That empty photo makes initValues use
                                                // the default background.
                                                productinfo
                                                        .setCountryname(countryEntity == null ? "未知地区"
                                                                : countryEntity.getCountry_cname());
                                                productinfo
                                                        .setCountryid(countryEntity == null ? "-1"
                                                                : countryEntity.getCountry_id());
                                                productinfo
                                                        .setSign_photo(countryEntity == null ? "" : countryEntity.getSign_photo());
                                                productinfo
                                                        .setIs_popular(mProduct.getIs_popular());
                                                productinfo.setOperatornetcode(productinfoEntity.getOperatornetcode());
                                                // From here on, ordering, online service and share
                                                // links all use this refreshed entity.
                                                mProduct = productinfo;
                                            }
                                            break;
                                        // An empty retcode shows the predefined-error text, and
                                        // any other code is shown raw. Execution still falls
                                        // through to the redraw and the button update, with
                                        // isSoldOut unchanged.
                                        default:
                                            if (StringUtils.isEmpty(mGetProductResponse.getRetcode())) {
                                                getCustomToast(
                                                        getString(R.string.unpredefined_error))
                                                        .show();
                                                Log.e(TAG, "sorry,get stock return Error Code "
                                                        + mGetProductResponse.getRetcode() + "." + getString(R.string.unpredefined_error));
                                            } else {
                                                getCustomToast(
                                                        mGetProductResponse.getRetcode())
                                                        .show();
                                                Log.e(TAG, "sorry,get stock return Error Code "
                                                        + mGetProductResponse.getRetcode() + "." + mGetProductResponse.getRetcode());
                                            }
                                            break;
                                    }
                                    // Redraws after every parsed response, so the texts, the
                                    // expandable rows and the popular strip reflect the current
                                    // mProduct.
                                    initValues();

                                    // When sold out, both buttons become visible, grey and
                                    // disabled with the sold-out label, so placeOrder cannot be
                                    // triggered.
                                    if (isSoldOut) {
                                        mPlaceOrder.setVisibility(View.VISIBLE);
                                        mPlaceOrder.setText(getString(R.string.sold_out));
                                        mPlaceOrder.setBackgroundResource(R.color.deep_grey);
                                        mPlaceOrder.setEnabled(false);


                                        mPlaceOrder_1.setVisibility(View.VISIBLE);
                                        mPlaceOrder_1.setText(getString(R.string.sold_out));
                                        mPlaceOrder_1.setBackgroundResource(R.color.deep_grey);
                                        mPlaceOrder_1.setEnabled(false);
                                    } else {
                                        mPlaceOrder.setVisibility(View.VISIBLE);
                                        mPlaceOrder.setEnabled(true);
                                        mPlaceOrder.setText(getString(R.string.buy_now));
                                        mPlaceOrder.setBackgroundResource(R.color.package_highlight_color);

                                        mPlaceOrder_1.setVisibility(View.VISIBLE);
                                        mPlaceOrder_1.setEnabled(true);
                                        mPlaceOrder_1.setText(getString(R.string.buy_now));
                                        mPlaceOrder_1.setBackgroundResource(R.color.package_highlight_color);
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures get the no-connection toast and other failures
                                // get a generic one. The page is then redrawn from the current
                                // mProduct, and the buttons are left untouched.
                                mProgressBar.setVisibility(View.GONE);
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                                if (error != null && error instanceof NoConnectionError) {
                                    Toast.makeText(mContext, getString(R.string.cannot_connect_network),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext,
                                            "获取流量包库存出错，请重试",
                                            Toast.LENGTH_SHORT).show();
                                }
                                Log.e(TAG, "sorry,Error" + error);
                                initValues();

                            }
                        });
                // The request goes onto the application-wide Volley queue shared through
                // SysApplication.
                SysApplication.getInstance().getRequestQueue().add(stockRequest);
            }
        } catch(Exception e){

            // Reached when building the request fails, for example when the JSONObject constructor
            // throws. The page is still redrawn from mProduct so that it is not left blank.
            if (mDialog != null)

            {
                mDialog.dismiss();
                mDialog = null;
            }

            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(this, e.getMessage());
            initValues();
        }
    }

    /**
     * 热销流量包查询
     */
    private void getPopularList() {
        // Unlike getStock, this makes no connectivity check first, so offline failures arrive
        // through the error listener.
        try {
            // 1. construct mPopularRequest
            mGson = new GsonBuilder().create();
            mPopularRequest = new PopularListRequest();
            mPopularRequest.setAccountid("000000");
            mPopularRequest.setMsgid("10012002");
            mPopularRequest.setToken("");
            String url = JegoTripApi.POPULAR_LIST_URL;
            Log.debug(TAG, "= volley =  - getPopularList -" + " " +
                    " mPopularRequest = " + mGson.toJson(mPopularRequest) + "; url = " + url);
            JSONObject jsonObject = new JSONObject(mGson.toJson(mPopularRequest));

            // The response is parsed by ProductListResponse.fromJson instead of the Gson instance
            // created above.
            JsonObjectRequest popularListRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    if (mDialog != null)

                    {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    Log.debug(TAG, response == null ? "null" : response.toString());

                    if (response == null) {
                        Log.e(TAG, "sorry, retrieve popular list return null");
                    } else {


                        mPopularResponse = ProductListResponse.fromJson(response.toString());

                        // Retcode "0" starts a fresh background task to copy the list. "1" and "2"
                        // hide the title and show a toast. Any other code changes nothing, so the
                        // title keeps whatever state bindPopularList gave it.
                        switch (mPopularResponse.getRetcode()) {
                            case "0":
                                new PopularListTask().execute();
                                break;
                            case "1":
                                popularTitleTextView.setVisibility(View.GONE);
                                Toast.makeText(mContext,
                                        "获取热门流量包列表失败",
                                        Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "sorry, retrieve popular list return Error Code 1.失败");
                                break;
                            case "2":
                                popularTitleTextView.setVisibility(View.GONE);
                                Toast.makeText(mContext, "验证未通过", Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "sorry, retrieve popular list return Error Code 2.验证未通过");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors only hide the title and log, with no toast.
                    if (mDialog != null)

                    {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    popularTitleTextView.setVisibility(View.GONE);
                    if (error != null && error instanceof NoConnectionError) {
                    }
                    Log.e(TAG, "sorry,Error" + error);

                }
            });

            SysApplication.getInstance().getRequestQueue().add(popularListRequest);
        } catch (Exception e){

            if (mDialog != null)

            {
                mDialog.dismiss();
                mDialog = null;
            }

            Log.e(TAG, "Volley error: " + e.getMessage());
            MobclickAgent.reportError(this, e.getMessage());
        }
    }

    /**
     * asynchronous task to build popular list asynchronously
     */
    private class PopularListTask extends AsyncTask<Void, Void, ProductListResponse> {

        /**
         * The copying runs on a worker thread because each item needs a country lookup through
         * mQuery.
         */
        @Override
        protected ProductListResponse doInBackground(Void... params) {
            return buildPopularList(params);
        }

        /**
         * onPostExecute runs on the main thread, so applyPopularList may update the views.
         */
        @Override
        protected void onPostExecute(ProductListResponse result) {
            applyPopularList(result);
        }

        /**
         * Copies the response metadata and each product, fills the country fields through the
         * lookup, and marks every item as popular with "1". Any exception, such as a null product
         * list, makes this return null, and applyPopularList then hides the title.
         */
        protected ProductListResponse buildPopularList(Void... params) {
            try {
                ProductListResponse result = new ProductListResponse();
                result.setMsgid(mPopularResponse.getMsgid());
                result.setPageindex(mPopularResponse.getPageindex());
                result.setPagesize(mPopularResponse.getPagesize());
                result.setRetcode(mPopularResponse.getRetcode());
                result.setTotal(mPopularResponse.getTotal());

                List<ProductListResponse.ProductinfoEntity> plist = new ArrayList<>();
                ProductListResponse.ProductinfoEntity item;


                for (ProductListResponse.ProductinfoEntity product : mPopularResponse.getProductinfo()) {
                    item = new ProductListResponse.ProductinfoEntity();
                    item.setCountrycode(product.getCountrycode());
                    item.setCost(product.getCost());
                    item.setCurrencycode(product.getCurrencycode());
                    item.setEnddate(product.getEnddate());
                    item.setNoofday(product.getNoofday());
                    item.setOperatorname(product.getOperatorname());
                    item.setPhoto(product.getPhoto());
                    item.setProductid(product.getProductid());
                    item.setProductname(product.getProductname());
                    item.setProducttype(product.getProducttype());
                    item.setStartdate(product.getStartdate());
                    item.setStock(product.getStock());
                    item.setTotalmb(product.getTotalmb());

                    RoamingCountryEntity countryEntity;

                    countryEntity = mQuery
                            .queryCountryByCode("+"
                                    + product.getCountrycode());
                    // These are the same unknown-country fallbacks as in the stock path.
                    item.setCountryname(countryEntity == null ? "未知地区" : countryEntity.getCountry_cname());
                    item.setCountryid(countryEntity == null ? "-1" : countryEntity.getCountry_id());
                    item.setSign_photo(countryEntity == null ? "" : countryEntity.getSign_photo());
                    item.setIs_popular("1");
                    plist.add(item);
                }

                result.setProductinfo(plist);
                Log.debug(TAG, "popular list size is " + plist.size());
                Log.debug(TAG, "result is " + result.toString());
                return result;
            } catch (Exception ex) {
                Log.error("error:\n" + ex.getMessage());
                MobclickAgent.reportError(mContext, ex.getMessage());
                return null;
            }
        }

        /**
         * Skips all view work if the task was cancelled. Otherwise it caches the result on
         * SysApplication, so later bindPopularList calls reuse it without refetching, and then
         * lays out the strip.
         */
        protected void applyPopularList(ProductListResponse result) {
            try {
                if (!isCancelled()) {
                    if (result == null) {
                        // hide the popular title
                        popularTitleTextView.setVisibility(View.GONE);
                    } else {
                        SysApplication.getInstance().setPopularListResponse(result);
                        mPopularList = result.getProductinfo();
                        if (mPopularList == null || mPopularList.size() <= 0) {
                            popularTitleTextView.setVisibility(View.GONE);
                        } else {
                            popularTitleTextView.setVisibility(View.VISIBLE);
                            displayPopularList();
                        }
                    }
                }

                super.onPostExecute(result);
            } catch (Exception ex) {
                Log.error("error:\n" + ex.getMessage());
                MobclickAgent.reportError(mContext, ex.getMessage());
            }
        }

    }


    // ======handle option click ===============
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow records an analytics event and then closes the screen. Any
        // other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                RecordEventForMob.recordEvent("btn_package_detail_back", mNetUtil, mContext);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // =======================分享===============
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;


    /**
     * Puts a share icon at the right edge of the action bar, with a 12 dp end margin converted to
     * pixels. Tapping it opens a ShareDialog that reports back through the ShareListener callbacks
     * below.
     */
    private void setShareMenu() {
        android.support.v7.app.ActionBar.LayoutParams layoutParams = new android.support.v7.app.ActionBar.LayoutParams(
                android.support.v7.app.ActionBar.LayoutParams.WRAP_CONTENT,
                android.support.v7.app.ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.setMargins(0, 0, ScreenUtil.dip2px(this, 12), 0);
        ImageView imgView = new ImageView(this);
        imgView.setImageResource(R.drawable.icon_share);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog dialog = new ShareDialog(PackageDetailActivity.this);
                dialog.setListener(PackageDetailActivity.this);
                dialog.show();
            }
        });
        getSupportActionBar().setCustomView(imgView, layoutParams);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ShareUtils, after the superclass has handled it.
        ShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The product id is appended directly to the share URL with no separator, so an id "P1" yields
     * PACKAGE_SHARE_URL + "P1". That link is passed as both the target and the last argument of
     * shareWeblink.
     */
    @Override
    public void onShareWechat() {
        String link = JegoTripApi.PACKAGE_SHARE_URL+mProduct.getProductid();
        mPlatform = SHARE_MEDIA.WEIXIN;
        ShareUtils.shareWeblink(this, mPlatform, link, Constants.SHARE_TEXT,link);
        configPlatform();
        setShareContent();
        directShare();

    }

    /**
     * Builds the same link as onShareWechat, sent with the WEIXIN_CIRCLE platform constant.
     */
    @Override
    public void onShareCircle() {
        String link = JegoTripApi.PACKAGE_SHARE_URL+mProduct.getProductid();
        mPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
        ShareUtils.shareWeblink(this, mPlatform, link, Constants.SHARE_TEXT,link);
        configPlatform();
        setShareContent();
        directShare();
    }

    /**
     * Builds the same link, sent with the SINA platform constant.
     */
    @Override
    public void onShareSina() {
        String link = JegoTripApi.PACKAGE_SHARE_URL+mProduct.getProductid();
        mPlatform = SHARE_MEDIA.SINA;
        ShareUtils.shareWeblink(this, mPlatform, link, Constants.SHARE_TEXT,link);
        configPlatform();
        setShareContent();
        directShare();
    }

    /**
     * Copies the same product link to the clipboard as plain text with a null label, then shows a
     * confirmation toast.
     */
    @Override
    public void onCopyLink() {
        String link = JegoTripApi.PACKAGE_SHARE_URL+mProduct.getProductid();
        if (!TextUtils.isEmpty(link)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, link));
            Toast.makeText(getApplicationContext(), R.string.copy_sucess, Toast.LENGTH_SHORT).show();
        }
    }

    private void configPlatform() {
        addWXPlatform();
    }

    private void addWXPlatform() {
    }

    private void setShareContent() {
    }

    private void directShare() {
    }
}
