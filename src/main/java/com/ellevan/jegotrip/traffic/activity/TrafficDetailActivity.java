/*
 * Shows the data-plan packages on sale for one destination or commodity, split into a "3G" tab
 * with a single grid of products and a "4G" tab with packages, payment methods and a day-count
 * picker, and starts the purchase flow. Startup parses the intent, builds the views and requests
 * the flows page. The response is cached per network type in refreshUIData, and showFlowDetail
 * fills the matching tab. If the response has no details, the other advertised network type is
 * requested; if none has any, the billing-rule layout appears instead. The 3G and 4G sections live
 * in view stubs: inflate3GExtraView or inflate4GExtraView must run before their views are used. A
 * banner is fetched separately and shown by showBanner once both the banner and a non-empty page
 * are available.
 */
package com.ellevan.jegotrip.traffic.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.AliDataStatisticsManager;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.SpeedLimitDialog;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.Coupon;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.PackageDetailResp;
import com.ellevan.jegotrip.entity.QueryRedPackageEvent;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.RoamingPriceEntity;
import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.HowToActivateActivity;
import com.ellevan.jegotrip.myaccount.activity.TransUnloginActivity;
import com.ellevan.jegotrip.myaccount.dialog.OrderDialog;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.traffic.entity.BannerEntity;
import com.ellevan.jegotrip.traffic.entity.BannerImageEntity;
import com.ellevan.jegotrip.traffic.entity.FetchBannerParam;
import com.ellevan.jegotrip.traffic.entity.FetchFlowsPageParam;
import com.ellevan.jegotrip.traffic.entity.FlowContentEntity;
import com.ellevan.jegotrip.traffic.entity.FlowContentVoEntity;
import com.ellevan.jegotrip.traffic.entity.FlowDetailEntity;
import com.ellevan.jegotrip.traffic.entity.FlowDetailEntityWrap;
import com.ellevan.jegotrip.traffic.entity.ProductEntity;
import com.ellevan.jegotrip.traffic.entity.SpeedLimitWrapEntity;
import com.ellevan.jegotrip.traffic.listener.OnFetchBannerCallback;
import com.ellevan.jegotrip.traffic.view.AbstractItem;
import com.ellevan.jegotrip.traffic.view.ArrowTextView;
import com.ellevan.jegotrip.traffic.view.GridLinearLayout;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.ui.equity.VIPUpgradeActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.DensityUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.ellevan.jegotrip2.base.util.http.utils.NetworkUtil;
import com.netease.nim.uikit.common.ui.dialog.TipsDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks from most static views through one switch on the view id in onClick. The
 * global-layout listener is registered once on the 3G tab so the notice arrow can be placed once
 * the tabs have real screen coordinates.
 */
public class TrafficDetailActivity extends BaseActionBarActivity implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Grid of 4G packages. It is assigned only in inflate4GExtraView, so it stays null until the
     * 4G stub has been inflated once; resetUI checks for that.
     */
    private GridLinearLayout multiPackageListLayout;
    /**
     * Holds the product card built by showProductInfo. Every caller clears it before adding, so it
     * normally holds exactly one card.
     */
    private LinearLayout multiPackageProductsContainer;
    /**
     * Shows the selected day count (noofday) of the 4G product. Tapping it opens the
     * TrafficDayNumber picker. parseUseDayNumber disables it when the payment option has a single
     * product.
     */
    private TextView multiPackageProductNumberView;
    private ImageView multipackageSpliteLineView;
    private TextView payInternetTextView, payCellphoneTextView;
    private TextView payInternetFlagView, payCellphoneFlagView;
    /**
     * Bottom buy bar with price, expiry date and buy button. refreshUIData hides it at the start
     * of every response, and it is shown again once a product has been rendered.
     */
    private LinearLayout productionViewDetailBuyLayout;
    private LinearLayout trafficPayListLayout;
    private TextView buyLastUseDateView, buyLastPayMoneyView;
    private LinearLayout rlFlowNotice;
    /**
     * Notice text under the tabs. Its arrow is moved with setRelativePosition so it points at the
     * centre of the selected tab.
     */
    private ArrowTextView tvFlowNotice;
    private TextView mTrafficeVipMark;
    /**
     * Shares one view between three messages: the "saved" amount for VIP or first-order users, the
     * miniPrice teaser for other users, and the coupon value from queryPayorderCash.
     */
    private TextView trafficeSaveMoney;
    private LinearLayout mTrafficePriceInfoLayout;
    private TextView buyBtn;
    private ImageButton itemShare;
    private ImageView mImage3GBannerView;
    private ImageView mImage4GBannerView;
    /**
     * Spacer shown only while the notice is hidden; showFlowDetail always toggles it opposite to
     * rlFlowNotice.
     */
    private View viewflow;
    private LinearLayout mVip3GLayout;
    private LinearLayout mVip4GLayout;
    /**
     * Null until the first inflate of each stub. Once the stub has been inflated, calling
     * setVisibility on the ViewStub is forwarded by Android to the inflated layout, so these
     * references keep working as show/hide switches.
     */
    private ViewStub extra3GViewStub;
    private ViewStub extra4GViewStub;
    /**
     * Tell showBanner which stub is active. The inflate methods set exactly one of them to true;
     * showBillingRuleLayout sets both to false.
     */
    private boolean isShow3GBanner;
    private boolean isShow4GBanner;

    /**
     * Product the buy button and the guide link act on. For 3G it is set by a grid selection. For
     * 4G it is set by each showProductInfo call, so it is the last card rendered. resetUI clears
     * both.
     */
    private ProductEntity currentProductEntityFor3G;
    private ProductEntity currentProductEntityFor4G;

    private static final String EXTRA_COUNTRY_CODE = "country_code";
    private static final String EXTRA_COUNTRY_NAME = "country_name";
    private static final String EXTRA_COMMODITY_NAME = "commodity_name";
    private static final String EXTRA_NET_CHOOSE_TYPE = "choose_net_type";
    private static final String EXTRA_EXTRA = "extra";
    /**
     * Request code for the destination picker started from the destination label; its result is
     * handled in onActivityResult.
     */
    private static final int CODE_SELECT_COUNTRY = 1000;
    /** 流量包天数选择 ***/
    private static final int CODE_SELECT_DAYNUMBER = 1001;
    /**
     * Network-type keys. They must match the comma-separated netType values in the server
     * response, because they are also the keys of every per-network map here.
     */
    public static final String NETTYPE_3G = "3G";
    public static final String NETTYPE_4G = "4G";

    /**
     * Starts from the intent but is overwritten by the countryCode in each successful flows-page
     * response. The billing-rule lookup and the tariff screen use that server value.
     */
    private String countryCode;
    private String countryName;
    private String currentNetworkSelected;// 当前网络
    private TextView item3GView;
    private TextView item4GView;
    /**
     * Built by splitting the response netType on commas, for example "3G,4G" becomes ["3G","4G"].
     * It is null before the first response and after resetUI, and the fallback loop in
     * refreshUIData skips it while it is null.
     */
    private String[] networkTypeArray;
    /**
     * Both tab ids, walked by onNetworkTypeItemChecked to highlight the checked tab and reset the
     * other.
     */
    private int[] networkTypeIds = new int[] {R.id.traffic_detail_3g, R.id.traffic_detail_4g};
    private GridLinearLayout packageListLayout;
    /**
     * Backing list of the 3G grid. The same list instance is handed to setData, and bindData reads
     * it by position, so it must be cleared and refilled in place rather than replaced.
     */
    private List<ProductEntity> packageItems = new ArrayList<ProductEntity>();
    /**
     * Position of the selected 3G product, or -1 for none. Refresh paths reset it to -1 so the
     * listener's same-position check does not skip the first selection after a reload.
     */
    private int currentPackageItemSelected = -1;
    /**
     * Index into the current 4G product list. It is recomputed in parseUseDayNumber from
     * defaultSelectedDay, so the day a user chose survives a switch of payment method when the new
     * list has the same noofday.
     */
    private int defaultSelectedDayIndex = 0;
    private String defaultSelectedDay = "";
    private LinearLayout trafficDetailBillingRuleLayout;
    private FrameLayout payInternetLayout;
    private FrameLayout payMobileLayout;
    /**
     * Parallel to payTypeTextIds: index 0 is the internet-payment option and index 1 the
     * phone-bill option.
     */
    private int[] payTypeIds = new int[] {R.id.traffic_detail_pay_internet,
            R.id.traffic_detail_pay_mobile};
    private int[] payTypeTextIds = new int[] {R.id.traffic_detail_pay_internet_textview,
            R.id.traffic_detail_pay_mobile_textview};

    /**
     * Network type the page returns to after a destination change. It stays 4G unless parseIntent
     * had to fall back to the configured default page, in which case that value is used.
     */
    private String defaultSelectNetType = NETTYPE_4G;
    private String extra;
    private String netChooseType;
    /**
     * Network types already requested that came back with no details. refreshUIData uses it to
     * pick the next untried type and to stop once every advertised type has been tried.
     */
    private Map<String, String> filterNetworkTypeMap = new HashMap<String, String>();
    /**
     * Responses that had details, keyed by network type. A tab switch is served from here without
     * a new request; resetUI clears it when the destination changes.
     */
    private Map<String, FlowDetailEntityWrap> netType_FlowDetailEntityWrap = new HashMap<String, FlowDetailEntityWrap>();
    /**
     * First detail entity of each cached response; showFlowDetail reads its children to fill the
     * tab.
     */
    private Map<String, FlowDetailEntity> netType_FlowDetailEntity = new HashMap<String, FlowDetailEntity>();
    /**
     * Backing list of the 4G package grid. It is refilled in place for the same reason as
     * packageItems.
     */
    private List<FlowDetailEntity> multiPackageItems = new ArrayList<FlowDetailEntity>();
    /**
     * "1" for internet payment, "2" for phone-bill payment, or empty when the selected package
     * supports neither. Most 4G lookups key paytype_FlowDetailEntityMap with it.
     */
    private String currentActivePayment;
    /**
     * Children of the currently selected 4G package, keyed by payType "1" or "2". It is rebuilt on
     * every package selection; a later child with the same payType overwrites an earlier one.
     */
    private Map<String, FlowDetailEntity> paytype_FlowDetailEntityMap = new HashMap<String, FlowDetailEntity>();
    /**
     * noofday string to product for the active payment option, used by the day picker result.
     * Products with an empty noofday are left out, and a repeated day keeps the last product.
     */
    private Map<String, ProductEntity> daynumber_ProductEntityMap = new HashMap<String, ProductEntity>();
    /**
     * Speed-limit responses cached by product id, filled on the first tap of a product's
     * "directions available" line. resetUI does not clear it.
     */
    private Map<String, SpeedLimitWrapEntity> product_SpeedLimit = new HashMap<String, SpeedLimitWrapEntity>();
    private LayoutInflater layoutInflater;
    /**
     * Position of the selected 4G package, or -1. Resetting it to -1 makes the next selection
     * rebuild the payment options even at the same position.
     */
    private int currentMultiPackageItemSelected = -1;

    private LinearLayout networkDisconnectView, networkCategoryLayout, instructionLayout;
    private TextView destinationView, packageTopView, packagePriceView, packageDescView, viewBdddView, viewBdotherView, viewDdjtView, viewYuanView, viewSmsToDlView, viewSmsToOtherView, viewReceiveSmsView, viewFlowCappingView, viewFlowUnitView, viewFlowCappingInfoView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * What uiHandler does: REFRESH_STOP stops the spinner, REFRESH_START shows it and reloads, and
     * REFRESH_STOP_WITH_UPDATE has an empty case.
     */
    private static final int REFRESH_STOP = 0;
    private static final int REFRESH_STOP_WITH_UPDATE = 1;
    private static final int REFRESH_START = 2;
    /**
     * Screen width in pixels. adjustNoticeArrowPosition divides a tab's centre by it to get the
     * arrow's fractional position.
     */
    private int screenWidth;

    private ConfigEntity configEntity;
    private LinearLayout buyCustomerServiceView;

    private BannerImageEntity mBannerImageEntity;
    /**
     * Coupon value text per product id, written by queryPayorderCash while the 3G tab is selected;
     * an empty string records that no value came back.
     */
    private HashMap<String, String> cashHashMap = new HashMap<>();
    /**
     * Same as cashHashMap, but for queries made while any other network type is selected.
     */
    private HashMap<String, String> couponFor4GProductHashMap = new HashMap<>();

    /**
     * Opens the page with no destination, which startDetail turns into the last stored direction
     * or the destination picker.
     */
    public static void start(Context context) {
        startDetail(context, "", "", "", "");
    }

    public static void start(Context context, String countryCode, String countryName) {
        start(context, countryCode, countryName, "");
    }

    /**
     * Never puts a network type, so parseIntent falls back to the configured default page or 4G.
     * The extra is only attached when non-empty.
     */
    public static void start(Context context, String countryCode, String countryName, String extra) {
        Intent intent = new Intent(context, TrafficDetailActivity.class);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        intent.putExtra(EXTRA_COUNTRY_NAME, countryName);
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra(EXTRA_EXTRA, extra);
        }
        context.startActivity(intent);

    }

    /**
     * With both country fields empty, reads the stored property key_traffic_direction, expected as
     * "code&name". For example "81&Japan" opens the page with code "81" and name "Japan". If
     * nothing is stored, the destination list screen is opened instead of this page.
     */
    public static void startDetail(Context context, String countryCode, String countryName,
            String netType, String extra) {
        if (TextUtils.isEmpty(countryName) && TextUtils.isEmpty(countryCode)) {
            String countryInfo = UIHelper.getProperty(context, "key_traffic_direction");
            UIHelper.info("countryInfo=" + countryInfo);
            if (TextUtils.isEmpty(countryInfo)) {
                TrafficCountryAreasActivity.start(context);
            } else {
                // A stored value without '&' yields a one-element array, so the whole string
                // becomes the code and the name stays the empty parameter.
                String[] countryInfoArray = countryInfo.split("&");
                start(
                        context,
                        countryInfoArray.length > 0 ? countryInfoArray[0] : countryCode,
                        countryInfoArray.length > 1 ? countryInfoArray[1] : countryName);
            }
        } else {
            // Both country fields are known here, so the requested network type is passed through
            // for parseIntent to honour.
            Intent intent = new Intent(context, TrafficDetailActivity.class);
            intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
            intent.putExtra(EXTRA_COUNTRY_NAME, countryName);
            intent.putExtra(EXTRA_NET_CHOOSE_TYPE, netType);
            if (!TextUtils.isEmpty(extra)) {
                intent.putExtra(EXTRA_EXTRA, extra);
            }
            context.startActivity(intent);
        }
    }

    /**
     * A non-empty commodity name switches the page into commodity mode: the label shows the
     * commodity name and the 3G tab stays disabled.
     */
    public static void startCommodity(Context context, String countryCode, String countryName,
            String commodityName) {
        Intent intent = new Intent(context, TrafficDetailActivity.class);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        intent.putExtra(EXTRA_COUNTRY_NAME, countryName);
        intent.putExtra(EXTRA_COMMODITY_NAME, commodityName);
        context.startActivity(intent);
    }

    /**
     * The call order matters. configEntity must exist before parseIntent reads the default flow
     * page, parseIntent must run before initView uses the names and netChooseType, and initData
     * must follow initView because it touches networkDisconnectView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_activity_detail);
        layoutInflater = LayoutInflater.from(this);
        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        // Subscribes initDataAfterLogin to LoginSuccessEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        configEntity = new ConfigEntity(this);

        initToolbar();
        parseIntent();
        initView();
        initData();

        // Asks for share settings only when a user is logged in. Otherwise the share button keeps
        // its layout visibility and its click reaches onClick, which has no case for it.
        if (SysApplication.getInstance().getLoginUser() != null) {
            checkAppShare();

        }

        // Runs in parallel with the flows-page request. Either may answer first: showBanner waits
        // for both the banner entity and mIsShowBanner before showing anything.
        fetchFlowBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Another screen can raise the global needRefreshFlowDetail flag. It is consumed once here,
     * the selection state of the current tab is reset so the reload reselects from scratch, and
     * the page is reloaded without a progress dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SysApplication.getInstance().needRefreshFlowDetail) {
            SysApplication.getInstance().needRefreshFlowDetail = false;
            if (NETTYPE_3G.equals(currentNetworkSelected)) {
                currentPackageItemSelected = -1;
            } else if (NETTYPE_4G.equals(currentNetworkSelected)) {
                currentMultiPackageItemSelected = -1;
                defaultSelectedDayIndex = 0;
                defaultSelectedDay = "";
            }

            getFlowsPageInfo(currentNetworkSelected, false);
        }
    }

    /**
     * Reads the destination, commodity, network type and extra from the intent. An empty commodity
     * means destination mode (mIsShowDestination true). A missing network type falls back to the
     * configured default flow page, which also becomes defaultSelectNetType, or else to 4G.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        countryCode = intent.getStringExtra(EXTRA_COUNTRY_CODE);
        countryName = intent.getStringExtra(EXTRA_COUNTRY_NAME);
        commodityName = intent.getStringExtra(EXTRA_COMMODITY_NAME);
        if (TextUtils.isEmpty(commodityName)) {
            commodityName = "";
            mIsShowDestination = true;
        } else {
            mIsShowDestination = false;
        }
        UIHelper.info("TrafficDetailActivity commodityName= " + commodityName);
        netChooseType = intent.getStringExtra(EXTRA_NET_CHOOSE_TYPE);
        UIHelper.info("TrafficDetailActivity netChooseType=" + netChooseType);
        if (TextUtils.isEmpty(netChooseType)) {// 默认
            UIHelper.info("TrafficDetailActivity defaultFlowPage=" + configEntity.getDefaultFlowPage());
            if (!TextUtils.isEmpty(configEntity.getDefaultFlowPage())) {
                netChooseType = configEntity.getDefaultFlowPage();
                defaultSelectNetType = netChooseType;
            } else {
                netChooseType = NETTYPE_4G;
            }
        }

        extra = intent.getStringExtra(EXTRA_EXTRA);

        UIHelper.info("TrafficDetailActivity countryCode=" + countryCode);
        UIHelper.info("TrafficDetailActivity countryName=" + countryName);
        UIHelper.info("TrafficDetailActivity netChooseType=" + netChooseType);
        UIHelper.info("TrafficDetailActivity extra=" + extra);
    }

    /**
     * Toolbar with only the home-as-up option and a black back arrow.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_traffic);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
    }

    /**
     * Without a network connection, nothing is requested and the disconnect view is shown; tapping
     * it calls initData again.
     */
    private void initData() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            getFlowsPageInfo();
        } else {
            networkDisconnectView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求流量页面相关资料
     */
    private void getFlowsPageInfo() {
        // Reloads the currently selected network type with a progress dialog.
        getFlowsPageInfo(currentNetworkSelected);
    }

    /**
     * Becomes true only when a response has details and a non-empty netType. Nothing in this class
     * sets it back to false, so once set it lets showBanner display for the rest of the activity.
     */
    private boolean mIsShowBanner = false;
    /**
     * True in destination mode and false in commodity mode. It decides whether refreshUIData may
     * enable the 3G tab.
     */
    private boolean mIsShowDestination = true;
    private String commodityName = "";

    /**
     * 请求流量页面相关资料
     *
     * @param networkType
     */
    private void getFlowsPageInfo(final String networkType) {
        getFlowsPageInfo(networkType, true);
    }

    /**
     * Removes any pending billing-rule runnable first, so an earlier empty response cannot replace
     * the page while a new request is in flight. The request carries country, app version, network
     * type, member level and both first-order flags, so prices can differ per user.
     */
    private void getFlowsPageInfo(final String networkType, boolean isShowProgress) {
        uiHandler.removeCallbacks(showBillingRuleLayoutRunnable);

        if (isShowProgress) {
            showProgress();
        }
        UIHelper.info("getFlowsPage...");
        final String _networkType = networkType;
        FetchFlowsPageParam fetchFlowsPageParam = new FetchFlowsPageParam();
        fetchFlowsPageParam.countryCode = countryCode;
        fetchFlowsPageParam.countryName = countryName;
        fetchFlowsPageParam.version = UIHelper.getAppVersionName(this);
        fetchFlowsPageParam.netType = networkType;
        fetchFlowsPageParam.memberLevel = SysApplication.getInstance().getLevelMember();
        fetchFlowsPageParam.firstOrderFlagIrcn = SysApplication.getInstance().getGmFirstOrder();
        fetchFlowsPageParam.firstOrderFlagLbo = SysApplication.getInstance().getLboFirstOrder();
        CmiLogic.getFlowsPage(fetchFlowsPageParam, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Error and success both clear the disconnect view, stop the pull-to-refresh
                // spinner and hide the progress dialog before anything else.
                networkDisconnectView.setVisibility(View.GONE);

                uiHandler.sendEmptyMessage(REFRESH_STOP);
                hideProgressDialog();
                UIHelper.info("getFlowsPage onError e=" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                networkDisconnectView.setVisibility(View.GONE);

                uiHandler.sendEmptyMessage(REFRESH_STOP);
                hideProgressDialog();
                UIHelper.info("getFlowsPage onResponse response=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    UIHelper.info("code=" + code);
                    UIHelper.info("msg=" + jsonObject.optString("msg"));

                    // Only code "0" with a body updates the page. Any other code, or a missing
                    // body, leaves the current content as it is and is only logged.
                    if ("0".equals(code)) {
                        UIHelper.info(" ");
                        UIHelper.info(" ");
                        JSONObject bodyJsonObject = jsonObject.optJSONObject("body");
                        if (bodyJsonObject != null) {
                            FlowDetailEntityWrap flowDetailEntityWrap = FlowDetailEntityWrap
                                    .parseFlowDetailData(bodyJsonObject);
                            UIHelper.info("countryCode=" + flowDetailEntityWrap.countryCode);
                            countryCode = flowDetailEntityWrap.countryCode;
                            UIHelper.info("netType=" + flowDetailEntityWrap.netType);
                            UIHelper.info("storeId=" + flowDetailEntityWrap.storeId);
                            UIHelper.info("subFlow.size=" + flowDetailEntityWrap.details.size());
                            UIHelper.info("flowContentVoEntities.size="
                                    + flowDetailEntityWrap.flowContentVoEntities.size());
                            // With details and a netType, the tabs are shown and the billing-rule
                            // layout is hidden. Otherwise the billing-rule layout is scheduled for
                            // 500 ms later. refreshUIData runs right after and may request another
                            // network type; that request removes the runnable again. So billing
                            // rules appear only when no untried type is left.
                            if(flowDetailEntityWrap.details.size() > 0 && !TextUtils.isEmpty(flowDetailEntityWrap.netType)) {
                                mIsShowBanner = true;
                                trafficDetailBillingRuleLayout.setVisibility(View.GONE);
                                networkCategoryLayout.setVisibility(View.VISIBLE);
                            } else {
                                uiHandler.postDelayed(showBillingRuleLayoutRunnable, 500);
                            }
                            refreshUIData(_networkType, flowDetailEntityWrap);
                            showBanner();
                        }
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    private Runnable showBillingRuleLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            UIHelper.info("showBillingRuleLayout...");
            showBillingRuleLayout();
        }
    };

    /**
     * Runs only while the billing-rule layout is hidden, so repeated posts do not query again. It
     * hides both stubs and the notice and clears the banner flags. The country code gets a '+'
     * prefix when missing, for example "81" becomes "+81" and "+81" is kept. The local query then
     * fills the voice, SMS and data price fields.
     */
    private void showBillingRuleLayout() {
        if (trafficDetailBillingRuleLayout.getVisibility() == View.GONE) {
            if (null != extra3GViewStub) {
                extra3GViewStub.setVisibility(View.GONE);
                UIHelper.info("8   " + extra3GViewStub.getVisibility());
            }
            if (null != extra4GViewStub) {
                extra4GViewStub.setVisibility(View.GONE);
            }
            isShow3GBanner = false;
            isShow4GBanner = false;
            trafficDetailBillingRuleLayout.setVisibility(View.VISIBLE);
            rlFlowNotice.setVisibility(View.GONE);
            UIHelper.info("get traiff date info... countryCode=" + countryCode);
            WoXingQueryViews woXingQueryViews = new WoXingQueryViews(this);
            String queryParam = countryCode.startsWith("+") ? countryCode : "+" + countryCode;
            UIHelper.info("queryParam=" + queryParam);
            RoamingCountryEntity roamingCountryEntity = woXingQueryViews.queryCountry(queryParam,
                    countryName);
            if (roamingCountryEntity != null) {
                UIHelper.info("getCountry_id=" + roamingCountryEntity.getCountry_id());
                RoamingPriceEntity mPriceEntity = woXingQueryViews.queryPrice(roamingCountryEntity
                        .getCountry_id());
                if (mPriceEntity != null) {
                    UIHelper.info("mPriceEntity=" + mPriceEntity);
                    // 语音漫游
                    viewYuanView.setText(String.valueOf(mPriceEntity.getDial_china()));
                    viewDdjtView.setText(String.valueOf(mPriceEntity.getAnswer()));
                    viewBdddView.setText(String.valueOf(mPriceEntity.getDial_curr()));
                    viewBdotherView.setText(String.valueOf(mPriceEntity.getDial_other()));
                    viewSmsToDlView.setText(String.valueOf(mPriceEntity.getSms_china()));
                    viewSmsToOtherView.setText(String.valueOf(mPriceEntity.getSms_other()));
                    // 接收短信
                    viewReceiveSmsView.setText(String.valueOf(mPriceEntity.getReceive_sms()));

                    // A negative top flux means no cap: the number and the info line are hidden
                    // and the unit view shows the no-cap text. Otherwise the value is rounded, for
                    // example 500.4 shows "500" with unit "M". The info line is shown only when
                    // the cap is not zero.
                    if (mPriceEntity.getRoaming_top_flux() >= 0) {
                        int cappingVlaue = Math.round(mPriceEntity.getRoaming_top_flux());
                        viewFlowCappingView.setText(cappingVlaue + "");
                        viewFlowCappingView.setVisibility(View.VISIBLE);
                        viewFlowUnitView.setText("M");
                        if (0 == mPriceEntity.getRoaming_top_flux()) {
                            viewFlowCappingInfoView.setVisibility(View.GONE);
                        } else {
                            viewFlowCappingInfoView.setVisibility(View.VISIBLE);
                            viewFlowCappingInfoView.setText(String.format(
                                    getString(R.string.flow_capping_info), cappingVlaue + ""));
                        }
                    } else {
                        viewFlowCappingView.setVisibility(View.GONE);
                        viewFlowCappingInfoView.setVisibility(View.GONE);
                        viewFlowUnitView.setText(getString(R.string.flow_not_capping));
                    }

//                    如果有流量数据则显示 如果没有数据显示 暂不支持数据漫游
                    if (mPriceEntity.getRoaming_unit_price() > 0) {
//                        单位流量，每兆或每千字节的价格
                        String roamingUnitData = "";
                        // A unit of 1024 or more is shown in whole megabytes, for example 3072
                        // becomes "元/ 3M" and 1536 becomes "元/ 1M" after truncation. Smaller units
                        // show per-KB text without the count.
                        if (mPriceEntity.getRoaming_unit_data() >= 1024) {
//                            每M计费
                            roamingUnitData = "元/ " + (int) (mPriceEntity.getRoaming_unit_data() / 1024) + "M";
                        } else {
//                            每K计费
                            roamingUnitData = "元/ " + "KB";
                        }

                        packagePriceView.setText(mPriceEntity.getRoaming_unit_price() + roamingUnitData);
//                        每天封顶的价格
                        packageTopView.setText("每天" + mPriceEntity.getRoaming_top_price() + "元封顶");
                        packageTopView.setVisibility(View.VISIBLE);
                    } else {
                        packagePriceView.setText("暂不支持数据漫游");
                        packageTopView.setVisibility(View.GONE);
                        packageDescView.setVisibility(View.GONE);
                    }
                    // Returning here on success skips the log line below, which is reached only
                    // when the country or its prices are missing.
                    return;
                }
            }
            UIHelper.info("traiff data is null");
        }
    }

    /**
     * Looks up all static views and wires their click listeners. It then inflates the stub for the
     * starting network type, so its views exist before the first response arrives.
     */
    private void initView() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // With no network, a pull only stops the spinner. Otherwise REFRESH_START makes uiHandler
        // show the spinner and call refreshData.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtil.isNetworkAvailable(TrafficDetailActivity.this)) {
                    uiHandler.sendEmptyMessage(REFRESH_STOP);
                    return;
                }

                uiHandler.sendEmptyMessage(REFRESH_START);
            }

        });

        destinationView = (TextView) findViewById(R.id.traffic_detail_destination);
        destinationView.setOnClickListener(this);

        if (!TextUtils.isEmpty(countryName)) {
            destinationView.setText(countryName);
        }

        networkDisconnectView = (LinearLayout) findViewById(R.id.view_network_disconnect);
        networkDisconnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        rlFlowNotice = (LinearLayout) findViewById(R.id.rl_flow_notice);
        tvFlowNotice = (ArrowTextView) findViewById(R.id.tv_flow_notice);

        networkCategoryLayout = (LinearLayout) findViewById(R.id.network_category_layout);

        item3GView = (TextView) findViewById(R.id.traffic_detail_3g);
        item4GView = (TextView) findViewById(R.id.traffic_detail_4g);
        // Configured labels, when present, replace the default text of the 3G and 4G tabs.
        if (!TextUtils.isEmpty(configEntity.getLocalDataName())) {
            // 3G名字
            item3GView.setText(configEntity.getLocalDataName());
        }
        if (!TextUtils.isEmpty(configEntity.getRoamingDataName())) {
            // 4G名字
            item4GView.setText(configEntity.getRoamingDataName());
        }

        item3GView.setOnClickListener(this);
        item4GView.setOnClickListener(this);
        // Commodity mode shows the commodity name instead of the country and disables the 3G tab.
        // refreshUIData also skips enabling it in this mode.
        if (!mIsShowDestination) {
            destinationView.setText(commodityName);
            item3GView.setEnabled(false);
        }
        trafficDetailBillingRuleLayout = (LinearLayout) findViewById(R.id.traffic_detail_billing_rule_layout);
        packagePriceView = (TextView) findViewById(R.id.package_price);
        packageTopView = (TextView) findViewById(R.id.package_top);
        packageTopView.setOnClickListener(this);
        packageDescView = (TextView) findViewById(R.id.package_desc);
        viewYuanView = (TextView) findViewById(R.id.view_yuan);
        viewDdjtView = (TextView) findViewById(R.id.view_ddjt);
        viewBdddView = (TextView) findViewById(R.id.view_bddd);
        viewBdotherView = (TextView) findViewById(R.id.view_bdother);
        viewSmsToDlView = (TextView) findViewById(R.id.view_sms_to_dl);
        viewSmsToOtherView = (TextView) findViewById(R.id.view_sms_to_other);
        viewReceiveSmsView = (TextView) findViewById(R.id.view_receive_sms);
        viewFlowCappingView = (TextView) findViewById(R.id.view_receive_flowcapping);
        viewFlowUnitView = (TextView) findViewById(R.id.view_flow_unit);
        viewFlowCappingInfoView = (TextView) findViewById(R.id.view_flow_capping);
        instructionLayout = (LinearLayout) findViewById(R.id.traffic_activity_detail_instruction_layout);
        productionViewDetailBuyLayout = (LinearLayout) findViewById(R.id.production_view_detail_buy_layout);
        buyCustomerServiceView = (LinearLayout) findViewById(R.id.traffice_buy_customer_service);

        buyLastUseDateView = (TextView) findViewById(R.id.traffice_buy_last_use_date);
        buyLastPayMoneyView = (TextView) findViewById(R.id.traffice_buy_last_pay_money);
        mTrafficeVipMark = (TextView) findViewById(R.id.traffice_vip_mark);
        trafficeSaveMoney = (TextView) findViewById(R.id.traffice_save_money);
        mTrafficePriceInfoLayout = (LinearLayout) findViewById(R.id.ll_traffice_price_info);
        buyBtn = (TextView) findViewById(R.id.traffice_buy_btn);
        viewflow = findViewById(R.id.view_flow);
        itemShare = (ImageButton) findViewById(R.id.item_share);
        itemShare.setOnClickListener(this);

        buyCustomerServiceView.setOnClickListener(this);
        buyBtn.setOnClickListener(this);

        // 默认选中网络
        currentNetworkSelected = netChooseType;

        if (NETTYPE_3G.equals(currentNetworkSelected)) {
            inflate3GExtraView();
        } else {
            inflate4GExtraView();
        }

        // Deferred until layout, because getLocationOnScreen returns zeros before the tabs are
        // placed; onGlobalLayout removes the listener after its first call.
        item3GView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    /**
     * Asks for the share settings of this page. Code 0 with a body shows the share button and
     * rebinds its click to the share dialog. Any other code hides it. Code 0 without a body
     * changes nothing. A non-numeric code makes getInt throw a JSONException, which is caught and
     * printed.
     */
    private void checkAppShare() {

        CmiLogic.getAppShare("shareTrafficDetailBtn", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("~~~~~ onError=" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("~~~~~ response=" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("code")) {
                        int _code = jsonObject.getInt("code");
                        if (_code == 0) {
                            if (jsonObject.has("body")) {
                                JSONObject _jsonObject = jsonObject.getJSONObject("body");
                                final UrlShareBean urlShareBean = new UrlShareBean();
                                if (_jsonObject.has("entranceText"))
                                    urlShareBean.setEntranceText(_jsonObject
                                            .getString("entranceText"));
                                if (_jsonObject.has("shareType"))
                                    urlShareBean.setShareType(_jsonObject.getString("shareType"));
                                if (_jsonObject.has("shareTitle"))
                                    urlShareBean.setShareTitle(_jsonObject.getString("shareTitle"));
                                if (_jsonObject.has("shareText"))
                                    urlShareBean.setShareText(_jsonObject.getString("shareText"));
                                if (_jsonObject.has("shareUrl"))
                                    urlShareBean.setShareUrl(_jsonObject.getString("shareUrl"));
                                if (_jsonObject.has("shareImg"))
                                    urlShareBean.setShareImg(_jsonObject.getString("shareImg"));
                                if (_jsonObject.has("activityId")) {
                                    urlShareBean.setActivityId(_jsonObject.optString("activityId"));
                                }
                                if (_jsonObject.has("id")) {
                                    urlShareBean.setId(_jsonObject.optInt("id"));
                                }
                                itemShare.setVisibility(View.VISIBLE);
                                setShareVisiable(urlShareBean);
                            }
                        } else {
                            itemShare.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setShareVisiable(final UrlShareBean urlShareBean) {
        itemShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ShareDialog shareDialog = new ShareDialog(TrafficDetailActivity.this,
                        "10", urlShareBean);

                if ("0".equals(urlShareBean.getShareType())) {
                    String url = urlShareBean.getShareUrl();
                    if (!URLUtil.isValidUrl(url)) {
                        url = "http://" + urlShareBean.getShareUrl();
                    }
                    Constants.shareExtraThree = urlShareBean.getShareTitle();
                    Constants.shareExtraFour = urlShareBean.getShareText();
                    Constants.shareExtraFive = urlShareBean.getShareImg();

                    Constants.shareExtraTwo = url;
                } else if ("1".equals(urlShareBean.getShareType())) {
                    shareDialog.shareUrl = urlShareBean.getShareImg();
                }
                // Choosing a platform first reports the share for the reward, then shares either
                // the link or the image, then closes the dialog.
                shareDialog.setItemClickCall(new ShareDialog.ItemClickCall() {
                    @Override
                    public void onClick(SHARE_MEDIA share_media) {
                        notifyPopReaPkg(urlShareBean);

                        if ("0".equals(urlShareBean.getShareType())) {
                            String url = urlShareBean.getShareUrl();
                            if (!URLUtil.isValidUrl(url)) {
                                url = "http://" + urlShareBean.getShareUrl();
                            }
                            ShareUtils.shareWeblink(TrafficDetailActivity.this, share_media, url,
                                    urlShareBean.getShareTitle(), urlShareBean.getShareText(),
                                    urlShareBean.getShareImg());
                        } else if ("1".equals(urlShareBean.getShareType())) {
                            ShareUtils.shareImage(TrafficDetailActivity.this, share_media,
                                    urlShareBean.getShareImg());
                        }
                        shareDialog.dismiss();

                    }
                });
                shareDialog.show();
            }
        });
    }

    /**
     * Reports the share by its id, then posts QueryRedPackageEvent three seconds later. The
     * handler is created on the calling click thread, so the event is posted from there.
     */
    private void notifyPopReaPkg(UrlShareBean urlShareBean) {
        CmiLogic.shareCallbackReward(urlShareBean.getId());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new QueryRedPackageEvent());
            }
        }, 3 * 1000);
    }

    /**
     * Only RESULT_OK results are handled. A destination result reloads the whole page only when
     * the code, name or commodity differs from the current one. A day-picker result re-renders the
     * product for the new day.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_SELECT_COUNTRY) {
                if (null != data) {
                    String newCountryCode = data.getStringExtra("countryCode");
                    String newCountryName = data.getStringExtra("countryName");
                    String _commodityName = data.getStringExtra("commodityName");
                    if (TextUtils.isEmpty(_commodityName)) {
                        _commodityName = "";
                    }
                    UIHelper.info("onActivityResult currentCountryCode=" + countryCode);
                    UIHelper.info("onActivityResult currentCountryName=" + countryName);
                    UIHelper.info("onActivityResult newCountryCode=" + newCountryCode);
                    UIHelper.info("onActivityResult newCountryName=" + newCountryName);
                    UIHelper.info("onActivityResult _commodityName=" + _commodityName);
                    UIHelper.info("onActivityResult commodityName=" + commodityName);
                    // Any difference in code, name or commodity resets all cached data and tabs.
                    // The page then returns to defaultSelectNetType, shows that stub and requests
                    // it again.
                    if (!newCountryCode.equals(countryCode)
                            || !newCountryName.equals(countryName)
                            || !commodityName.equals(_commodityName)) {
                        countryCode = newCountryCode;
                        countryName = newCountryName;
                        if (!TextUtils.isEmpty(countryName)) {
                            destinationView.setText(countryName);
                        }
                        if(TextUtils.isEmpty(_commodityName)) {
                            commodityName = "";
                            mIsShowDestination = true;
                        } else {
                            commodityName = _commodityName;
                            mIsShowDestination = false;
                            destinationView.setText(commodityName);
                        }
                        UIHelper.info("onActivityResult commodityName=" + commodityName);
                        UIHelper.info("onActivityResult countryName=" + countryName);
                        resetUI();
                        // The stubs stay inflated after resetUI, so the inflate call below only
                        // switches their visibility.
                        currentNetworkSelected = defaultSelectNetType;

                        if (NETTYPE_3G.equals(currentNetworkSelected)) {
                            inflate3GExtraView();
                        } else {
                            inflate4GExtraView();
                        }
                        getFlowsPageInfo();
                    }
                }
            } else if (requestCode == CODE_SELECT_DAYNUMBER) {
                // Picking the day already selected does nothing. Otherwise the day string is
                // looked up in daynumber_ProductEntityMap, and the container is cleared before the
                // single new card is added.
                int selectedIndex = data.getIntExtra(TrafficDayNumber.EXTRA_DEFAULT_INDEX, 0);
                if (selectedIndex != defaultSelectedDayIndex) {
                    defaultSelectedDayIndex = selectedIndex;
                    String selectedDay = data.getStringExtra(TrafficDayNumber.EXTRA_SELECTED_ITEM);
                    defaultSelectedDay = selectedDay;
                    multiPackageProductNumberView.setText(String.valueOf(selectedDay));
                    if (daynumber_ProductEntityMap.containsKey(selectedDay)) {
                        ProductEntity productEntity = daynumber_ProductEntityMap.get(selectedDay);

                        AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.clickType, AliDatasTatisticsUtil.trackCellularInfoDayNumber, AliDatasTatisticsUtil.packProductParams(productEntity.product_id, "1", "1", productEntity.country_code, "1"));

                        multiPackageProductsContainer.removeAllViews();
                        showProductInfo(productEntity);
                    }
                }
            }
        }
    }

    /**
     * 重新加载全部入参数据
     */
    private void resetUI() {
        currentProductEntityFor3G = null;
        currentProductEntityFor4G = null;
        networkTypeArray = null;
        filterNetworkTypeMap.clear();
        netType_FlowDetailEntityWrap.clear();
        netType_FlowDetailEntity.clear();

        networkCategoryLayout.setVisibility(View.GONE);
        trafficDetailBillingRuleLayout.setVisibility(View.GONE);
        item3GView.setEnabled(false);
        item4GView.setEnabled(false);
        item3GView.setTextColor(getResources().getColor(R.color.gray));
        item4GView.setTextColor(getResources().getColor(R.color.gray));
        item3GView.setBackgroundResource(R.drawable.traffic_item_gray_bg);
        item4GView.setBackgroundResource(R.drawable.traffic_item_gray_bg);

        packageItems.clear();
        if (null != packageListLayout)
            packageListLayout.setData(packageItems);
        currentPackageItemSelected = -1;

        currentMultiPackageItemSelected = -1;
        multiPackageItems.clear();
        if (null != multiPackageProductsContainer)
            multiPackageProductsContainer.removeAllViews();
        daynumber_ProductEntityMap.clear();
        defaultSelectedDayIndex = 0;
        defaultSelectedDay = "";
        paytype_FlowDetailEntityMap.clear();
        if (null != multiPackageListLayout)
            multiPackageListLayout.setData(multiPackageItems);
        if (null != trafficMultiPackageDetailLayout)
            trafficMultiPackageDetailLayout.setVisibility(View.GONE);
        if (null != multiPackageProductNumberView)
            multiPackageProductNumberView.setText("");
        if (null != trafficPayListLayout)
            trafficPayListLayout.setVisibility(View.GONE);
        if (null != instructionLayout)
            instructionLayout.removeAllViews();
        if (null != productionViewDetailBuyLayout)
            productionViewDetailBuyLayout.setVisibility(View.GONE);

    }

    /**
     * 刷新界面数据
     *
     * @param requestNetworkType
     * @param flowDetailEntityWrap
     */
    private void refreshUIData(String requestNetworkType, FlowDetailEntityWrap flowDetailEntityWrap) {
        // Hides the buy bar first; it reappears only if a product is rendered for this response.
        UIHelper.info("refreshUIData...");
        productionViewDetailBuyLayout.setVisibility(View.GONE);
        if (flowDetailEntityWrap == null) {
            return;
        }

        // Enables and blackens every tab listed in netType. A 3G entry enables its tab only in
        // destination mode, so commodity pages keep 3G disabled.
        String networkTypes = flowDetailEntityWrap.netType;
        if (!TextUtils.isEmpty(networkTypes)) {
            networkTypeArray = networkTypes.split(",");
            for (String networkType : networkTypeArray) {
                if (NETTYPE_3G.equals(networkType)) {
                    if (mIsShowDestination) {
                        item3GView.setEnabled(true);
                        item3GView.setTextColor(getResources().getColor(R.color.color_black_traffic));
                        item3GView.setBackgroundResource(R.drawable.traffic_item_black_bg);
                    }
                } else if (NETTYPE_4G.equals(networkType)) {
                    item4GView.setEnabled(true);
                    item4GView.setTextColor(getResources().getColor(R.color.color_black_traffic));
                    item4GView.setBackgroundResource(R.drawable.traffic_item_black_bg);
                }
            }
        }
        // With details, the requested tab is highlighted red, the wrap and its first detail are
        // cached under the requested type, and the tab is filled. The requested type is used as
        // the key, not the netType list.
        if (flowDetailEntityWrap.details.size() > 0) {
            if (NETTYPE_3G.equals(requestNetworkType)) {
                item3GView.setBackgroundResource(R.drawable.traffic_item_red_bg);
                item3GView.setTextColor(getResources().getColor(R.color.color_base_traffic));
            } else if (NETTYPE_4G.equals(requestNetworkType)) {
                item4GView.setBackgroundResource(R.drawable.traffic_item_red_bg);
                item4GView.setTextColor(getResources().getColor(R.color.color_base_traffic));
            }
            netType_FlowDetailEntityWrap.put(requestNetworkType, flowDetailEntityWrap);
            netType_FlowDetailEntity.put(requestNetworkType, flowDetailEntityWrap.details.get(0));
            showFlowDetail(requestNetworkType);
        } else {
            // With no details, the requested type is marked as tried and the first listed type not
            // yet tried is requested, inflating its stub first if needed. Example: a 4G request
            // returns empty with netType "3G,4G", so 3G is requested next. If 3G is empty too, no
            // type is left and the delayed billing-rule runnable survives.
            filterNetworkTypeMap.put(requestNetworkType, requestNetworkType);
            if (networkTypeArray != null) {
                for (String networkType : networkTypeArray) {
                    if (TextUtils.isEmpty(networkType)
                            || filterNetworkTypeMap.containsKey(networkType)) {
                        continue;
                    }
                    if (NETTYPE_4G.equals(networkType) && extra4GViewStub == null) {
                        inflate4GExtraView();
                    }
                    if (NETTYPE_3G.equals(networkType) && extra3GViewStub == null) {
                        inflate3GExtraView();
                    }
                    getFlowsPageInfo(networkType);
                    break;
                }
            }
        }
    }

    /**
     * Container of the 4G day picker and product card. It is assigned in inflate4GExtraView and
     * null until then.
     */
    private LinearLayout trafficMultiPackageDetailLayout;

    /**
     * Hides the 4G stub and marks 3G as the banner target. After the first call it only shows the
     * stub and refreshes the banner. The first call inflates the stub by making it visible, finds
     * its views and sizes the banner as screen width minus 40 dp by width*52/355; on a 1080 px
     * screen the height is 1080*52/355 = 158 px.
     */
    private void inflate3GExtraView() {
        if (null != extra4GViewStub) {
            extra4GViewStub.setVisibility(View.GONE);
        }
        isShow3GBanner = true;
        isShow4GBanner = false;
        if (null != extra3GViewStub) {
            extra3GViewStub.setVisibility(View.VISIBLE);
            showBanner();
            UIHelper.info("inflate3GExtraView is visible...");
            return;
        }
        UIHelper.info("inflate3GExtraView...");
        extra3GViewStub = (ViewStub) findViewById(R.id.traffic_detail_3g_extra_stub);
        extra3GViewStub.setVisibility(View.VISIBLE);

        packageListLayout = (GridLinearLayout) findViewById(R.id.traffic_package_list_layout);

        mVip3GLayout = (LinearLayout) findViewById(R.id.taffic_member_up_layout_3g);
        mImage3GBannerView = (ImageView) findViewById(R.id.iv_traffic_member_up_3g);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mImage3GBannerView
                .getLayoutParams();
        params1.width = dm.widthPixels - DensityUtil.dip2px(this, 40);
        params1.height = width * 52 / 355;
        mImage3GBannerView.setLayoutParams(params1);

        // Builds one grid cell per 3G product and fills it from packageItems at the given
        // position.
        packageListLayout.setAbstractItem(new AbstractItem() {
            @Override
            public LinearLayout bindView(int position) {
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
                        R.layout.traffic_view_product_item, null);
                LinearLayout productLayout = (LinearLayout) linearLayout
                        .findViewById(R.id.traffic_item_layout);
                return productLayout;
            }

            @Override
            public void bindData(View itemView, int position) {

                TextView tagView = (TextView) itemView
                        .findViewById(R.id.traffic_production_discounts);
                TextView descView = (TextView) itemView.findViewById(R.id.traffic_production_name);
                TextView currentPriceView = (TextView) itemView
                        .findViewById(R.id.traffic_production_discount_price);
                TextView priceView = (TextView) itemView.findViewById(R.id.traffic_production_price);
                // Adds strike-through to the existing paint flags, so the original price is drawn
                // crossed out.
                priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线

                ProductEntity productEntity = packageItems.get(position);

                // The discount tag appears only when the product has a discount remark; VIP
                // members get a different background.
                if (!TextUtils.isEmpty(productEntity.discount_remark)) {
                    tagView.setVisibility(View.VISIBLE);
                    if (SysApplication.getInstance().isVipMember()) {
                        tagView.setBackground(ContextCompat.getDrawable(TrafficDetailActivity.this, R.drawable.traffic_tag_bg_vip));
                    } else {
                        tagView.setBackground(ContextCompat.getDrawable(TrafficDetailActivity.this, R.drawable.traffic_tag_bg));
                    }
                    tagView.setText(productEntity.discount_remark);
                }
                descView.setText(productEntity.describe);
                // A product without a price shows "0" followed by its currency code.
                String priceValue = TextUtils.isEmpty(productEntity.price) ? "0" : productEntity.price;
                currentPriceView.setText(priceValue + productEntity.currency_code);
                if (!TextUtils.isEmpty(productEntity.orgin_price)) {
                    priceView.setText(productEntity.orgin_price + productEntity.currency_code);
                } else {
                    priceView.setText("");
                }
            }
        });

        // Reselecting the selected position only sends the analytics event again. A new position
        // becomes the current 3G product, updates the buy bar and, for position 0 only, fills the
        // instruction section. Float.valueOf throws for a non-numeric price; the catch below then
        // skips the rest of the price block.
        packageListLayout.setItemStatusChangeListener(new GridLinearLayout.ItemStatusChangeListener() {

            @Override
            public void onItemUnSelected(View view) {
                TextView productionNameView = (TextView) view
                        .findViewById(R.id.traffic_production_name);
                TextView originPriceView = (TextView) view
                        .findViewById(R.id.traffic_production_price);
                productionNameView.setTextColor(getResources()
                        .getColor(R.color.color_black_traffic));
                originPriceView.setTextColor(getResources().getColor(
                        R.color.color_gray_traffic_desc));
            }

            @Override
            public void onItemSelected(View view) {
                TextView productionNameView = (TextView) view
                        .findViewById(R.id.traffic_production_name);
                TextView originPriceView = (TextView) view
                        .findViewById(R.id.traffic_production_price);
                productionNameView.setTextColor(getResources().getColor(R.color.color_base_traffic));
                originPriceView.setTextColor(getResources().getColor(R.color.color_base_traffic));
                Object tag = view.getTag();
                if (tag != null) {
                    try {
                        int position = Integer.parseInt(String.valueOf(tag));
                        if (position == currentPackageItemSelected) {
                            AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.clickType, AliDatasTatisticsUtil.trackCellularInfo3GPackage,
                                    AliDatasTatisticsUtil.packProductParams(currentProductEntityFor3G.product_id, "1", "1", currentProductEntityFor3G.country_code, "1"));
                            return;
                        }
                        currentPackageItemSelected = position;
                        currentProductEntityFor3G = packageItems
                                .get(currentPackageItemSelected);

                        AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.clickType, AliDatasTatisticsUtil.trackCellularInfo3GPackage,
                                AliDatasTatisticsUtil.packProductParams(currentProductEntityFor3G.product_id, "1", "1", currentProductEntityFor3G.country_code, "1"));

                        if (currentPackageItemSelected == 0) {
                            FlowContentVoEntity flowContentVoEntity = findFlowContentByProductId(
                                    NETTYPE_3G, currentProductEntityFor3G.contentId);
                            showFlowContent(flowContentVoEntity);
                        }

                        buyLastUseDateView.setText(currentProductEntityFor3G.sold_out_time);
                        buyLastPayMoneyView.setText(currentProductEntityFor3G.price + currentProductEntityFor3G.currency_code);

                        float price = Float.valueOf(currentProductEntityFor3G.price);
                        float orginPrice = 0;
                        if (!TextUtils.isEmpty(currentProductEntityFor3G.orgin_price)) {
                            orginPrice = Float.valueOf(currentProductEntityFor3G.orgin_price);
                            mTrafficePriceInfoLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTrafficePriceInfoLayout.setVisibility(View.GONE);
                        }

                        // VIP members and users whose flag getLboFirstOrder returns "1" see the
                        // difference formatted by doubleToString, for example 30 - 25.5 shows
                        // "已为您省4.50" plus the currency. Other users see miniPrice, when present,
                        // and a VIP mark that opens the upgrade screen. Both are hidden when the
                        // VIP feature switch is off.
                        if (SysApplication.getInstance().isVipMember()) {
                            mTrafficeVipMark.setVisibility(View.GONE);
                            trafficeSaveMoney.setVisibility(View.VISIBLE);
                            trafficeSaveMoney.setTextColor(0xff999999);
                            buyLastPayMoneyView.setTextColor(0xffdeb77a);
                            trafficeSaveMoney.setText("已为您省" + doubleToString(orginPrice - price) + currentProductEntityFor3G.currency_code);
                        } else if ("1".equals(SysApplication.getInstance().getLboFirstOrder())) {
                            mTrafficeVipMark.setVisibility(View.GONE);
                            trafficeSaveMoney.setVisibility(View.VISIBLE);
                            trafficeSaveMoney.setText("已为您省" + doubleToString(orginPrice - price) + currentProductEntityFor3G.currency_code);
                        } else {
                            if (TextUtils.isEmpty(currentProductEntityFor3G.miniPrice)) {
                                mTrafficeVipMark.setVisibility(View.GONE);
                                trafficeSaveMoney.setVisibility(View.GONE);
                            } else {
                                //判断Vip功能开关
                                if (SysApplication.isVipFunctionSwitchOpen()) {
                                    trafficeSaveMoney.setVisibility(View.VISIBLE);
                                    mTrafficeVipMark.setVisibility(View.VISIBLE);

                                } else {
                                    trafficeSaveMoney.setVisibility(View.GONE);
                                    mTrafficeVipMark.setVisibility(View.GONE);
                                }
                                mTrafficeVipMark.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AliDatasTatisticsUtil.trackEvent("cellular", AliDatasTatisticsUtil.clickType, "cellular#3g", AliDatasTatisticsUtil.defaultParams);
                                        VIPUpgradeActivity.start(TrafficDetailActivity.this);
                                    }
                                });

                                trafficeSaveMoney.setTextColor(0xffdeb77a);
                                trafficeSaveMoney.setText(currentProductEntityFor3G.miniPrice + currentProductEntityFor3G.currency_code);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        showBanner();

    }

    /**
     * Counterpart of inflate3GExtraView for the 4G stub, which also holds the payment options, the
     * day picker and the product container. Pay buttons start disabled until showSupportPayList
     * enables the supported ones.
     */
    private void inflate4GExtraView() {
        if (null != extra3GViewStub) {
            extra3GViewStub.setVisibility(View.GONE);
            UIHelper.info(" 3  " + extra3GViewStub.isShown());
        }

        isShow3GBanner = false;
        isShow4GBanner = true;
        if (null != extra4GViewStub) {
            extra4GViewStub.setVisibility(View.VISIBLE);
            showBanner();

            UIHelper.info("inflate4GExtraView is visible...");
            return;
        }
        UIHelper.info("inflate4GExtraView...");
        extra4GViewStub = (ViewStub) findViewById(R.id.traffic_detail_4g_extra_stub);
        extra4GViewStub.setVisibility(View.VISIBLE);
        multiPackageListLayout = (GridLinearLayout) findViewById(R.id.traffic_multi_package_list_layout);

        multipackageSpliteLineView = (ImageView) findViewById(R.id.view_4g_multipackage_splite_line);

        mVip4GLayout = (LinearLayout) findViewById(R.id.taffic_member_up_layout_4g);
        mImage4GBannerView = (ImageView) findViewById(R.id.iv_traffic_member_up_4g);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        UIHelper.info(" 1width " + width);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImage4GBannerView.getLayoutParams();
        params.width = dm.widthPixels - DensityUtil.dip2px(this, 40);
        UIHelper.info(DensityUtil.dip2px(this, 40) + " 2width " + mImage4GBannerView.getWidth());
        UIHelper.info(" 3width " + dm.densityDpi + "     " + dm.density);
        params.height = width * 52 / 355;
        mImage4GBannerView.setLayoutParams(params);
        UIHelper.info(mImage4GBannerView.getHeight() + " 5width " + mImage4GBannerView.getWidth());

        // Builds one grid cell per 4G package from multiPackageItems. If the entity at a position
        // is null, both texts are cleared.
        multiPackageListLayout.setAbstractItem(new AbstractItem() {

            @Override
            public LinearLayout bindView(int position) {
                LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(
                        R.layout.traffic_view_multi_package_item, null);
                LinearLayout multiPackageItemLayout = (LinearLayout) linearLayout
                        .findViewById(R.id.package_item_layout);
                return multiPackageItemLayout;
            }

            @Override
            public void bindData(View itemView, int position) {
                TextView packageNameView = (TextView) itemView.findViewById(R.id.package_name);
                TextView packageFlagView = (TextView) itemView.findViewById(R.id.package_flag);

                FlowDetailEntity flowDetailEntity = multiPackageItems.get(position);
                if (flowDetailEntity != null) {
                    if (!TextUtils.isEmpty(flowDetailEntity.product_name)) {
                        packageNameView.setText(flowDetailEntity.product_name);
                        // Long names get smaller text: more than 6 characters gives 12 dip, and 10
                        // or more gives 10 dip, because the second check runs after the first. An
                        // 8-character name ends at 12 dip and a 12-character name at 10 dip.
                        if(flowDetailEntity.product_name.length() > 6 ){
                            packageNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        }
                        if(flowDetailEntity.product_name.length() >= 10 ){
                            packageNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        }
                    }
                    // The corner mark is only shown when present; nothing here hides it for an
                    // entity without one.
                    if (!TextUtils.isEmpty(flowDetailEntity.cornerMark)) {
                        packageFlagView.setVisibility(View.VISIBLE);
                        packageFlagView.setText(flowDetailEntity.cornerMark);
                    }
                } else {
                    packageNameView.setText("");
                    packageFlagView.setText("");
                }
            }
        });

        // Reselecting the same package is ignored. A new package resets the day selection and
        // rebuilds the payType map from its children. It then lets showSupportPayList choose the
        // default payment method and render its products. A package without children hides the pay
        // list and the detail section.
        multiPackageListLayout.setItemStatusChangeListener(new GridLinearLayout.ItemStatusChangeListener() {

            @Override
            public void onItemUnSelected(View view) {
                TextView packageNameView = (TextView) view.findViewById(R.id.package_name);
                packageNameView.setTextColor(getResources().getColor(R.color.color_black_traffic));
            }

            @Override
            public void onItemSelected(View view) {
                UIHelper.info("onItemSelected...");
                TextView packageNameView = (TextView) view.findViewById(R.id.package_name);
                packageNameView.setTextColor(getResources().getColor(R.color.color_base_traffic));
                Object tag = view.getTag();
                if (tag != null) {
                    try {
                        int position = Integer.parseInt(String.valueOf(tag));
                        if (position == currentMultiPackageItemSelected) {
                            return;
                        }
                        currentMultiPackageItemSelected = position;
                        UIHelper.info("mulitiPackage onItemSelected position=" + position);
                        FlowDetailEntity flowDetailEntity = multiPackageItems.get(position);

                        String countryOrCommodityName = TextUtils.isEmpty(commodityName) ? countryName : commodityName;
                        AliDataStatisticsManager.onClick(41,
                                AliDataStatisticsManager.packFlow("其他", "", flowDetailEntity.product_name, "", countryOrCommodityName));

                        defaultSelectedDay = "";
                        defaultSelectedDayIndex = 0;
                        if (flowDetailEntity != null) {
                            if (flowDetailEntity.childFlowDetailEntitys.size() > 0) {
                                // 找到当前包对应的支持的支付方式
                                paytype_FlowDetailEntityMap.clear();
                                for (FlowDetailEntity _flowDetailEntity : flowDetailEntity.childFlowDetailEntitys) {
                                    if ("1".equals(_flowDetailEntity.payType)) {
                                        paytype_FlowDetailEntityMap.put("1", _flowDetailEntity);
                                    } else if ("2".equals(_flowDetailEntity.payType)) {
                                        paytype_FlowDetailEntityMap.put("2", _flowDetailEntity);
                                    }
                                }
                                showSupportPayList(flowDetailEntity);
                            } else {
                                UIHelper.info("mulitiPackage childFlowDetailEntitys.size=" + flowDetailEntity.childFlowDetailEntitys.size());
                                trafficPayListLayout.setVisibility(View.GONE);
                                trafficMultiPackageDetailLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        trafficMultiPackageDetailLayout = (LinearLayout) findViewById(R.id.traffic_multi_package_detail_layout);
        trafficPayListLayout = (LinearLayout) findViewById(R.id.traffic_detail_pay_list_layout);
        multiPackageProductNumberView = (TextView) findViewById(R.id.traffic_multi_package_detail_number);
        multiPackageProductNumberView.setOnClickListener(this);
        multiPackageProductsContainer = (LinearLayout) findViewById(R.id.traffic_multi_package_products_container);

        payInternetLayout = (FrameLayout) findViewById(R.id.traffic_detail_pay_internet);
        payMobileLayout = (FrameLayout) findViewById(R.id.traffic_detail_pay_mobile);
        payInternetLayout.setEnabled(false);
        payMobileLayout.setEnabled(false);
        payInternetLayout.setOnClickListener(this);
        payMobileLayout.setOnClickListener(this);
        payInternetTextView = (TextView) findViewById(R.id.traffic_detail_pay_internet_textview);
        payInternetFlagView = (TextView) findViewById(R.id.traffic_detail_pay_internet_flag);
        payCellphoneTextView = (TextView) findViewById(R.id.traffic_detail_pay_mobile_textview);
        payCellphoneFlagView = (TextView) findViewById(R.id.traffic_detail_pay_mobile_flag);

        showBanner();
    }

    /**
     * 显示支持的支付方式
     *
     * @param flowDetailEntity
     */
    private void showSupportPayList(FlowDetailEntity flowDetailEntity) {
        if (flowDetailEntity != null) {
            if (TextUtils.isEmpty(flowDetailEntity.payMethod)) {
                return;
            }
            payInternetLayout.setBackgroundResource(R.drawable.traffic_item_gray_bg);
            payMobileLayout.setBackgroundResource(R.drawable.traffic_item_gray_bg);
            payInternetLayout.setEnabled(false);
            payMobileLayout.setEnabled(false);
            payInternetTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_internetpay_gray, 0, 0);
            payCellphoneTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_telephonecharge_gray, 0, 0);
            payInternetTextView.setTextColor(getResources().getColor(R.color.gray));
            payCellphoneTextView.setTextColor(getResources().getColor(R.color.gray));
            payInternetFlagView.setVisibility(View.INVISIBLE);
            payCellphoneFlagView.setVisibility(View.INVISIBLE);
            currentActivePayment = "";
            UIHelper.info("detailEntity.payMethod=" + flowDetailEntity.payMethod);
            String supportPayID[] = flowDetailEntity.payMethod.split(",");
            for (String payID : supportPayID) {
                if (TextUtils.isEmpty(payID)) {
                    continue;
                }
                if ("1".equals(payID)) {
                    // 互联网支付
                    payInternetTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_internetpay_black, 0, 0);
                    payInternetTextView.setTextColor(getResources().getColor(R.color.color_black_traffic));
                    payInternetLayout.setBackgroundResource(R.drawable.traffic_item_black_bg);
                    payInternetLayout.setEnabled(true);
                    for (FlowDetailEntity _flowDetailEntity : flowDetailEntity.childFlowDetailEntitys) {
                        if ("1".equals(_flowDetailEntity.payType)) {
                            if (!TextUtils.isEmpty(_flowDetailEntity.cornerMark)) {
                                payInternetFlagView.setVisibility(View.VISIBLE);
                                payInternetFlagView.setText(_flowDetailEntity.cornerMark);
                            } else {
                                payInternetFlagView.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(currentActivePayment)) {
                        currentActivePayment = "1";
                        payInternetTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_internetpay, 0, 0);
                        payInternetLayout.setBackgroundResource(R.drawable.traffic_item_red_bg);
                        payInternetTextView.setTextColor(getResources().getColor(R.color.color_base_traffic));
                    }
                } else if ("2".equals(payID)) {
                    // 话费支付
                    payCellphoneTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_telephonecharge_black, 0, 0);
                    payCellphoneTextView.setTextColor(getResources().getColor(R.color.color_black_traffic));
                    payMobileLayout.setBackgroundResource(R.drawable.traffic_item_black_bg);
                    payMobileLayout.setEnabled(true);
                    for (FlowDetailEntity _flowDetailEntity : flowDetailEntity.childFlowDetailEntitys) {
                        if ("2".equals(_flowDetailEntity.payType)) {
                            if (!TextUtils.isEmpty(_flowDetailEntity.cornerMark)) {
                                payCellphoneFlagView.setVisibility(View.VISIBLE);
                                payCellphoneFlagView.setText(_flowDetailEntity.cornerMark);
                            } else {
                                payCellphoneFlagView.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(currentActivePayment)) {
                        currentActivePayment = "2";
                        payCellphoneTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_telephonecharge, 0, 0);
                        payMobileLayout.setBackgroundResource(R.drawable.traffic_item_red_bg);
                        payCellphoneTextView.setTextColor(getResources().getColor(R.color.color_base_traffic));
                    }
                }
            }
            // Products are shown only when some payment method became active; the child entity for
            // it may still be null, which showMultiPackageDetail ignores.
            UIHelper.info("currentActivePayment=" + currentActivePayment);
            if (!TextUtils.isEmpty(currentActivePayment)) {
                FlowDetailEntity currentFlowDetailEntity = paytype_FlowDetailEntityMap.get(currentActivePayment);
                showMultiPackageDetail(currentFlowDetailEntity);
                trafficPayListLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * parseUseDayNumber must run first because it fixes defaultSelectedDayIndex, which picks the
     * product rendered here. The product's contentId then chooses the instruction content shown
     * below.
     */
    private void showMultiPackageDetail(FlowDetailEntity flowDetailEntity) {
        if (flowDetailEntity == null) {
            UIHelper.info("showMultiPackageDetail is null");
            return;
        }
        UIHelper.info("showMultiPackageDetail...detailEntity.products.size()="
                + flowDetailEntity.products.size());
        parseUseDayNumber(flowDetailEntity);
        if (flowDetailEntity.products.size() > 0) {
            ProductEntity productEntity = flowDetailEntity.products.get(defaultSelectedDayIndex);
            multiPackageProductsContainer.removeAllViews();
            showProductInfo(productEntity);
            FlowContentVoEntity flowContentVoEntity = findFlowContentByProductId(NETTYPE_4G, productEntity.contentId);
            showFlowContent(flowContentVoEntity);
        }
    }

    /**
     * @param items
     *            产品列表
     */
    private void showProductInfo(List<ProductEntity> items) {
        if (items != null && items.size() > 0) {
            for (ProductEntity productEntity : items) {
                showProductInfo(productEntity);
            }
        }
    }

    /**
     * @param productEntity
     *            产品
     */
    private void showProductInfo(final ProductEntity productEntity) {
        if (productEntity == null) {
            UIHelper.info("showProductInfo is null");
            return;
        }
        UIHelper.info("showProductInfo...");
        UIHelper.info(productEntity.toString());
        currentProductEntityFor4G = productEntity;

        View view = layoutInflater.inflate(R.layout.traffic_view_multi_package_product_item, null);
        TextView productionNameView = (TextView) view.findViewById(R.id.multi_package_detail_product_name);
        TextView productionDescView = (TextView) view.findViewById(R.id.multi_package_detail_product_desc);
        TextView currentPriceView = (TextView) view.findViewById(R.id.multi_package_detail_product_discount_price);
        TextView markinfoView = (TextView) view.findViewById(R.id.tv_mark_info);
        TextView originPriceView = (TextView) view.findViewById(R.id.multi_package_detail_product_origin_price);
        originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        productionNameView.setText(productEntity.describe);
        String countryCodes = productEntity.support_country;
        if (!TextUtils.isEmpty(countryCodes)) {
            String[] countryArray = countryCodes.split(",");
            int count = 0;
            for (String countryCode : countryArray) {
                if (!TextUtils.isEmpty(countryCode)) {
                    count++;
                }
            }
            productionDescView.setText(count + "个方向可用");
            productionDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_warn, 0);
            productionDescView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String countryOrCommodityName = TextUtils.isEmpty(commodityName) ? countryName : commodityName;
                    AliDataStatisticsManager.onClick(39,
                            AliDataStatisticsManager.packFlow("其他", "", "", "", countryOrCommodityName));
                    if (product_SpeedLimit.containsKey(productEntity.product_id)) {
                        new SpeedLimitDialog(TrafficDetailActivity.this, product_SpeedLimit.get(productEntity.product_id)).show();
                    } else {
                        showProgressDialog();
                        CmiLogic.getRoamSpeedLimitList(productEntity.country_code,
                                new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                        hideProgressDialog();
                                        UIHelper.info("getRoamSpeedLimitList onError e=" + e.getLocalizedMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        hideProgressDialog();

                                        UIHelper.info("getRoamSpeedLimitList response=" + response);
                                        SpeedLimitWrapEntity entity = SpeedLimitWrapEntity.parseJson(response);
                                        product_SpeedLimit.put(productEntity.product_id, entity);
                                        new SpeedLimitDialog(TrafficDetailActivity.this, entity).show();
                                    }
                                }
                        );
                    }
                }
            });
        } else {
            productionDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            productionDescView.setText("");
        }

        // Price and discount mark on the card. The mark background depends on VIP membership.
        currentPriceView.setText(productEntity.price + productEntity.currency_code);
        if (!TextUtils.isEmpty(productEntity.discount_remark)) {
            markinfoView.setVisibility(View.VISIBLE);
            markinfoView.setText(productEntity.discount_remark);
            if (SysApplication.getInstance().isVipMember()) {
                markinfoView.setBackground(ContextCompat.getDrawable(this, R.drawable.traffic_detail_price_bg_vip));
            } else {
                markinfoView.setBackground(ContextCompat.getDrawable(this, R.drawable.card_bg_orange));

            }
        } else {
            markinfoView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productEntity.orgin_price)) {
            originPriceView.setText(productEntity.orgin_price + productEntity.currency_code);
        } else {
            originPriceView.setText("");
        }
        multiPackageProductsContainer.addView(view);

        // Same buy-bar rules as the 3G selection, except the first-order check uses
        // getGmFirstOrder. A non-numeric price skips the price block through
        // NumberFormatException, but the buy bar is still shown below.
        buyLastUseDateView.setText(productEntity.sold_out_time);
        buyLastPayMoneyView.setText(productEntity.price + productEntity.currency_code);
        try {
            float price = Float.valueOf(productEntity.price);
            float orginPrice = 0;
            if (!TextUtils.isEmpty(productEntity.orgin_price)) {
                orginPrice = Float.valueOf(productEntity.orgin_price);
                mTrafficePriceInfoLayout.setVisibility(View.VISIBLE);
            } else {
                mTrafficePriceInfoLayout.setVisibility(View.GONE);
            }
            if (SysApplication.getInstance().isVipMember()) {
                mTrafficeVipMark.setVisibility(View.GONE);
                trafficeSaveMoney.setVisibility(View.VISIBLE);
                trafficeSaveMoney.setTextColor(0xff999999);
                buyLastPayMoneyView.setTextColor(0xffdeb77a);
                trafficeSaveMoney.setText("已为您省" + doubleToString(orginPrice - price) + productEntity.currency_code);
            } else if ("1".equals(SysApplication.getInstance().getGmFirstOrder())) {
                mTrafficeVipMark.setVisibility(View.GONE);
                trafficeSaveMoney.setVisibility(View.VISIBLE);
                trafficeSaveMoney.setText("已为您省" + doubleToString(orginPrice - price) + productEntity.currency_code);
            } else {
                if (TextUtils.isEmpty(productEntity.miniPrice)) {
                    mTrafficeVipMark.setVisibility(View.GONE);
                    trafficeSaveMoney.setVisibility(View.GONE);
                } else {
                    //判断Vip功能开关
                    if (SysApplication.isVipFunctionSwitchOpen()) {
                        trafficeSaveMoney.setVisibility(View.VISIBLE);
                        mTrafficeVipMark.setVisibility(View.VISIBLE);

                    } else {
                        trafficeSaveMoney.setVisibility(View.GONE);
                        mTrafficeVipMark.setVisibility(View.GONE);
                    }
                    mTrafficeVipMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliDatasTatisticsUtil.trackEvent("cellular", AliDatasTatisticsUtil.clickType, "cellular#4g", AliDatasTatisticsUtil.defaultParams);

                            VIPUpgradeActivity.start(TrafficDetailActivity.this);
                        }
                    });
                    trafficeSaveMoney.setTextColor(0xffdeb77a);
                    trafficeSaveMoney.setText(productEntity.miniPrice + productEntity.currency_code);
                }
            }
        } catch (NumberFormatException e) {
            UIHelper.info(" showProductInfo " + e);
        }
        productionViewDetailBuyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The destination or commodity name feeds the analytics payloads. Tab clicks on the selected
     * tab are ignored. Switching tabs clears the other tab's selection, highlights the tab, shows
     * its stub and renders from the cache or requests the type.
     */
    @Override
    public void onClick(View v) {
        String name = TextUtils.isEmpty(commodityName) ? countryName : commodityName;
        switch (v.getId()) {
            case R.id.traffic_detail_3g:
                if (NETTYPE_3G.equals(currentNetworkSelected)) {
                    // 不做处理
                    return;
                }
                AliDataStatisticsManager.onClick(42,
                        AliDataStatisticsManager.packFlow("其他", "", item3GView.getText().toString(), "", name));
                currentMultiPackageItemSelected = -1;
                onNetworkTypeItemChecked(v.getId());
                inflate3GExtraView();
                if (netType_FlowDetailEntityWrap.containsKey(NETTYPE_3G)) {
                    showFlowDetail(NETTYPE_3G);
                } else {
                    getFlowsPageInfo(NETTYPE_3G);
                }
                break;
            case R.id.traffic_detail_4g:
                if (NETTYPE_4G.equals(currentNetworkSelected)) {
                    // 不做处理
                    return;
                }
                AliDataStatisticsManager.onClick(42,
                        AliDataStatisticsManager.packFlow("其他", "", item4GView.getText().toString(), "", name));
                currentPackageItemSelected = -1;
                onNetworkTypeItemChecked(v.getId());

                inflate4GExtraView();
                if (netType_FlowDetailEntityWrap.containsKey(NETTYPE_4G)) {
                    showFlowDetail(NETTYPE_4G);
                } else {
                    getFlowsPageInfo(NETTYPE_4G);
                }
                break;
            case R.id.traffic_detail_destination:
                AliDataStatisticsManager.onClick(43,
                        AliDataStatisticsManager.packFlow("其他", "", "", "", name));
                TrafficCountryAreasActivity.startForResult(this, CODE_SELECT_COUNTRY, extra);
                break;
            // Builds the list of noofday values in product order for the active payment option and
            // opens the picker at the current index; the result arrives in onActivityResult.
            case R.id.traffic_multi_package_detail_number:
                FlowDetailEntity currentFlowDetailEntity = paytype_FlowDetailEntityMap
                        .get(currentActivePayment);
                if (currentFlowDetailEntity != null) {
                    AliDataStatisticsManager.onClick(40,
                            AliDataStatisticsManager.packFlow("其他", "", "", "", name));
                    try {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < currentFlowDetailEntity.products.size(); i++) {
                            list.add(currentFlowDetailEntity.products.get(i).noofday);
                        }
                        TrafficDayNumber.start(this, defaultSelectedDayIndex, list,
                                CODE_SELECT_DAYNUMBER);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Reuses the currentFlowDetailEntity variable declared in the day-number case. It is
            // in scope for the whole switch and is assigned here before use. Choosing internet
            // payment highlights that option and re-renders the products of its child entity.
            case R.id.traffic_detail_pay_internet: {
                UIHelper.info("currentActivePayment=" + currentActivePayment);
                if ("1".equals(currentActivePayment)) {
                    // 不做处理
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("column", "支付方式");
                    jsonObject.put("name", "互联网支付");
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("region", destinationView.getText().toString());
                    jsonObject.put("context", jsonObject2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AliDatasTatisticsUtil.trackEvent("流量商品详情页", AliDatasTatisticsUtil.clickType, "流量商品详情页支付方式选择支付方式点击", jsonObject.toString());

                onPayTypeItemChecked(v.getId());
                onPayTypeTextChanged(R.id.traffic_detail_pay_internet_textview);
                currentActivePayment = "1";
                currentFlowDetailEntity = paytype_FlowDetailEntityMap
                        .get(currentActivePayment);
                showMultiPackageDetail(currentFlowDetailEntity);
                if (paytype_FlowDetailEntityMap.get(currentActivePayment) != null) {
                    AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.clickType, AliDatasTatisticsUtil.trackCellularInfoPayInternet,
                            AliDatasTatisticsUtil.packProductParams(paytype_FlowDetailEntityMap.get(currentActivePayment).product_id,"1","1",paytype_FlowDetailEntityMap.get(currentActivePayment).country_code,"1"));
                }

                break;
            }
            // Same as the internet case for phone-bill payment, without the extra product
            // analytics event.
            case R.id.traffic_detail_pay_mobile: {
                UIHelper.info("currentActivePayment=" + currentActivePayment);
                if ("2".equals(currentActivePayment)) {
                    // 不做处理
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("column", "支付方式");
                    jsonObject.put("name", "话费支付");
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("region", destinationView.getText().toString());
                    jsonObject.put("context", jsonObject2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AliDatasTatisticsUtil.trackEvent("流量商品详情页", AliDatasTatisticsUtil.clickType, "流量商品详情页支付方式选择支付方式点击", jsonObject.toString());

                onPayTypeItemChecked(v.getId());
                onPayTypeTextChanged(R.id.traffic_detail_pay_mobile_textview);
                currentActivePayment = "2";
                currentFlowDetailEntity = paytype_FlowDetailEntityMap
                        .get(currentActivePayment);
                showMultiPackageDetail(currentFlowDetailEntity);
                break;
            }
            // 3G purchases require login before payByInternet. On 4G, internet payment requires
            // login only for products of type "1", and phone payment goes to payByTelephone, which
            // checks login itself. Any exception, such as no current product, is caught and
            // printed.
            case R.id.traffice_buy_btn:
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("column", "其他");

                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("region", destinationView.getText().toString());
                    jsonObject.put("context", jsonObject2);

                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("type", "通讯商品");

                    if (NETTYPE_3G.equals(currentNetworkSelected)) {
                        jsonObject3.put("id", currentProductEntityFor3G.product_id);
                    } else {
                        jsonObject3.put("id", currentProductEntityFor4G.product_id);
                    }

                    AliDatasTatisticsUtil.trackEvent("流量商品详情页", AliDatasTatisticsUtil.clickType, "流量商品详情页其他立即购买点击", jsonObject.toString());

                    if (NETTYPE_3G.equals(currentNetworkSelected)) {
                        if(!isLogin()) {
                            UIHelper.login(TrafficDetailActivity.this);
                            return;
                        }
                        payByInternet(currentProductEntityFor3G);
                    } else if (NETTYPE_4G.equals(currentNetworkSelected)) {
                        if ("1".equals(currentActivePayment)) {
                            if ("1".equals(currentProductEntityFor4G.type)) {
                                if(!isLogin()) {
                                    UIHelper.login(TrafficDetailActivity.this);
                                    return;
                                }
                            }
                            payByInternet(currentProductEntityFor4G);
                        } else if ("2".equals(currentActivePayment)) {
                            payByTelephone(currentProductEntityFor4G);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.traffice_buy_customer_service: {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("column", "其他");
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("region", destinationView.getText().toString());
                    jsonObject.put("context", jsonObject2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AliDatasTatisticsUtil.trackEvent("流量商品详情页", AliDatasTatisticsUtil.clickType, "流量商品详情页其他客服点击", jsonObject.toString());

                UIHelper.openCustomerServiceCenterPager(this);
                break;
            }
            // Shows the explanation dialog for the daily cap after recording the click events.
            case R.id.package_top:
                new UMTimesUtil(this);
                UMTimesUtil.onCountryPvEvent(TrafficDetailActivity.this, "PV_点击封顶说明");
                UMTimesUtil.onUvEvent(TrafficDetailActivity.this, "E_COUNTRY_DETAIL", "UV_点击封顶说明");
                new TipsDialog(this, "包天优惠说明", getString(R.string.traffic_tariff_top_desc)).show();
                break;
            // Opens the tariff screen with the server-corrected country code and the current
            // country name.
            case R.id.billing_rule_view : {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("column", "其他");
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("region", destinationView.getText().toString());
                    jsonObject.put("context", jsonObject2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AliDatasTatisticsUtil.trackEvent("流量商品详情页", AliDatasTatisticsUtil.clickType, "流量商品详情页其他查看计费规则点击", jsonObject.toString());

                if (NETTYPE_3G.equals(currentNetworkSelected)) {
                    AliDatasTatisticsUtil.trackAction(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.trackCellularInfo3GBillingRule);
                } else if (NETTYPE_4G.equals(currentNetworkSelected)) {
                    AliDatasTatisticsUtil.trackAction(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.trackCellularInfo4GBillingRule);
                }
                TrafficTariffActivity.start(this, countryCode, countryName);
                break;
            }
            default:
                break;

        }
    }

    /**
     * Returns null when no response for that network type is cached; the content search itself is
     * delegated to the cached wrap.
     */
    private FlowContentVoEntity findFlowContentByProductId(String networkType, String productId) {
        FlowContentVoEntity flowContentVoEntity = null;
        FlowDetailEntityWrap flowDetailEntityWrap = netType_FlowDetailEntityWrap.get(networkType);
        if (flowDetailEntityWrap != null) {
            flowContentVoEntity = flowDetailEntityWrap.findFlowContentByProductId(productId);
        }
        return flowContentVoEntity;
    }

    /**
     * 显示流量明细
     *
     * @param networkType
     */
    private void showFlowDetail(String networkType) {
        instructionLayout.removeAllViews();

        UIHelper.info("TrafficDetailActivity showFlowDetail networkType=" + networkType);

        FlowDetailEntity flowDetailEntity = netType_FlowDetailEntity.get(networkType);
        final String currentNetwork = networkType;
        if (NETTYPE_3G.equals(currentNetwork)) {
            try {
                UIHelper.info("lastNetworkSelected=" + currentNetworkSelected);
                if (!NETTYPE_3G.equals(currentNetworkSelected)) {
                    inflate3GExtraView();
                }
                currentNetworkSelected = currentNetwork;
                FlowDetailEntity oneFlowDetailEntity = flowDetailEntity.childFlowDetailEntitys
                        .get(0).childFlowDetailEntitys.get(0);
                UIHelper.info("level=" + oneFlowDetailEntity.level);
                if (oneFlowDetailEntity != null && oneFlowDetailEntity.level == 3) {
                    List<ProductEntity> items = oneFlowDetailEntity.products;
                    packageItems.clear();
                    packageItems.addAll(items);
                    packageListLayout.setData(packageItems);
                    if (packageItems.size() > 0) {
                        packageListLayout.setVisibility(View.VISIBLE);
                        // Selecting item 0 is meant to fill the buy bar through the selection
                        // listener; the -1 reset done by refresh paths keeps that listener's
                        // same-position check from skipping it.
                        packageListLayout.setItemSelected(0);
                        productionViewDetailBuyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (NETTYPE_4G.equals(currentNetwork)) {
            try {
                UIHelper.info("lastNetworkSelected=" + currentNetworkSelected);
                if (!NETTYPE_4G.equals(currentNetworkSelected)) {
                    inflate4GExtraView();
                }
                currentNetworkSelected = currentNetwork;
                List<FlowDetailEntity> items = flowDetailEntity.childFlowDetailEntitys;
                multiPackageItems.clear();
                if (items.size() > 0) {
                    for (FlowDetailEntity item : items) {
                        UIHelper.info("entity.name=" + item.product_name);
                        multiPackageItems.add(item);
                    }
                }
                multiPackageListLayout.setData(multiPackageItems);
                if (multiPackageItems.size() > 0) {
                    multiPackageListLayout.setVisibility(View.VISIBLE);
                    multipackageSpliteLineView.setVisibility(View.VISIBLE);
                    multiPackageListLayout.setItemSelected(0);
                    if(multiPackageItems.size() == 1) {
                        multiPackageListLayout.setVisibility(View.GONE);
                        multipackageSpliteLineView.setVisibility(View.GONE);
                    }
                    productionViewDetailBuyLayout.setVisibility(View.VISIBLE);
                } else {
                    trafficMultiPackageDetailLayout.setVisibility(View.GONE);
                    trafficPayListLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The notice replaces the spacer when the detail has a describe text. Escaped line breaks
        // sent as literal backslash sequences, for example "a\nb" with a real backslash, are
        // turned into real line breaks before display.
        if(TextUtils.isEmpty(flowDetailEntity.describe)) {
            rlFlowNotice.setVisibility(View.GONE);
            viewflow.setVisibility(View.VISIBLE);
        } else {
            rlFlowNotice.setVisibility(View.VISIBLE);
            viewflow.setVisibility(View.GONE);
            String content = flowDetailEntity.describe.replace("\\r\\n", "\r\n").replace("\\n", "\n");
            tvFlowNotice.setText(content);
            adjustNoticeArrowPosition(networkType);
        }
    }

    /**
     * 更新流量说明的显示和箭头的位置
     * @param networkType
     */
    private void adjustNoticeArrowPosition(String networkType) {
        if(NETTYPE_3G.equals(networkType)) {
            try {
                int[] position = new int[2];
                item3GView.getLocationOnScreen(position);
                if(position[0] <= 0) {
                    postDelayGetLocation();
                } else {
                    double center = (double) position[0] + item3GView.getWidth() / 2.0; // get center of 3g
                    double center4Percent = center / (double) screenWidth;
                    float relativePosition = (float) BigDecimal.valueOf(center4Percent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    tvFlowNotice.setRelativePosition(relativePosition);
                }
            } catch (Exception ignored) {
                postDelayGetLocation();
            }
        } else if(NETTYPE_4G.equals(networkType)) {
            try {
                int[] position = new int[2];
                item4GView.getLocationOnScreen(position);
                if(position[0] <= 0) {
                    postDelayGetLocation();
                } else {
                    double center = (double) position[0] + item4GView.getWidth() / 2.0; // get center of 4g
                    double center4Percent = center / (double) screenWidth;
                    float relativePosition = (float) BigDecimal.valueOf(center4Percent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    tvFlowNotice.setRelativePosition(relativePosition);
                }
            } catch (Exception ignored) {
                postDelayGetLocation();
            }
        }
        tvFlowNotice.invalidate();
    }

    /**
     * Removing first keeps at most one retry pending; each retry runs 300 ms later.
     */
    private void postDelayGetLocation() {
        uiHandler.removeCallbacks(adjustViewWidth);
        uiHandler.postDelayed(adjustViewWidth, 300);
    }

    /**
     * Reads currentNetworkSelected when it runs, so a tab switch during the delay moves the arrow
     * to the new tab.
     */
    private final Runnable adjustViewWidth = new Runnable() {
        @Override
        public void run() {
            adjustNoticeArrowPosition(currentNetworkSelected);
        }
    };

    /**
     * Sorts the content list in place by its numeric order field; a pair with a non-numeric order
     * compares as equal. Type "3" adds a guide link, "2" an image, and anything else an HTML text
     * block. The billing-rule link is always appended last, even when there is no content.
     */
    private void showFlowContent(FlowContentVoEntity flowContentVoEntity) {
        UIHelper.info(" ");
        UIHelper.info("showFlowContent...");

        instructionLayout.removeAllViews();
        if (flowContentVoEntity != null && flowContentVoEntity.contents.size() > 0) {
            List<FlowContentEntity> items = flowContentVoEntity.contents;
            Collections.sort(items, new Comparator<FlowContentEntity>() {
                @Override
                public int compare(FlowContentEntity lhs, FlowContentEntity rhs) {
                    try {
                        int leftIndex = Integer.parseInt(lhs.order);
                        int rightIndex = Integer.parseInt(rhs.order);
                        return leftIndex - rightIndex;
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });
            for (FlowContentEntity flowContentEntity : items) {
                if ("3".equals(flowContentEntity.type)) {
                    addInstructionImageItemView(flowContentEntity.title, flowContentEntity.content);
                } else if ("2".equals(flowContentEntity.type)) {
                    addInstructionImageViewItemView(flowContentEntity.title, flowContentEntity.content);
                } else {
                    addInstructionItemView(flowContentEntity.title, flowContentEntity.content);
                }
            }

            LinearLayout lineLayout = (LinearLayout) layoutInflater.inflate(R.layout.traffic_view_instruction_item_billing_rule, null);
            TextView billingRuleView = (TextView) lineLayout.findViewById(R.id.billing_rule_view);
            billingRuleView.setOnClickListener(this);
            instructionLayout.addView(lineLayout);
        } else {
            LinearLayout lineLayout = (LinearLayout) layoutInflater.inflate(R.layout.traffic_view_instruction_item_billing_rule, null);
            TextView billingRuleView = (TextView) lineLayout.findViewById(R.id.billing_rule_view);
            billingRuleView.setOnClickListener(this);
            instructionLayout.addView(lineLayout);
        }
    }

    /**
     * 添加说明项
     *
     * @param title
     * @param content
     */
    private void addInstructionItemView(String title, String content) {
        View view = layoutInflater.inflate(R.layout.traffic_view_instruction_item, null);
        TextView titleView = (TextView) view.findViewById(R.id.instruction_title_view);
        TextView contentView = (TextView) view.findViewById(R.id.instruction_content_text_view);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            UIHelper.info("content = " + content);
            String content1 = content.replace("\r\n", "<br/>");
            UIHelper.info("content1 = " + content1);
            String content2 = content1.replace("\n", "<br/>");
            UIHelper.info("content2 = " + content2);
            CharSequence charSequence = Html.fromHtml(content2, new Html.ImageGetter() {
                @SuppressWarnings("deprecation")
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;
                    URL url;
                    try {
                        url = new URL(source);
                        drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片
                    } catch (Exception e) {
                        return null;
                    }
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null);
            contentView.setText(charSequence);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        instructionLayout.addView(view);
    }

    /**
     * The content string is passed as url_key to HowToActivateActivity. is_lbo is the type of the
     * current product of the selected network, or empty for any other network value.
     */
    private void addInstructionImageItemView(String title, final String content) {
        View view = layoutInflater.inflate(R.layout.traffic_view_instruction_image_item, null);
        TextView titleView = (TextView) view.findViewById(R.id.instruction_title_view);
        TextView contentView = (TextView) view.findViewById(R.id.instruction_content_text_view);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String is_lbo = "";
                    if (NETTYPE_3G.equals(currentNetworkSelected)) {
                        is_lbo = currentProductEntityFor3G.type;
                    } else if (NETTYPE_4G.equals(currentNetworkSelected)) {
                        is_lbo = currentProductEntityFor4G.type;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("column", "其他");
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("region", destinationView.getText().toString());
                        jsonObject.put("context", jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AliDatasTatisticsUtil.trackEvent("流量商品详情页", AliDatasTatisticsUtil.clickType, "流量商品详情页其他查看图文指南点击", jsonObject.toString());

                    UIHelper.info("go to HowToActivateActivity");
                    Intent intent = new Intent(TrafficDetailActivity.this, HowToActivateActivity.class);
                    UIHelper.info("url_key=" + content);
                    UIHelper.info("is_lbo=" + is_lbo);
                    intent.putExtra("url_key", content);
                    intent.putExtra("is_lbo", is_lbo);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        instructionLayout.addView(view);
    }

    /**
     * Loads the url into the item's image with Glide using a center-crop transformation.
     */
    private void addInstructionImageViewItemView(String keyUrl, String url) {
        View view = layoutInflater.inflate(R.layout.traffic_view_instruction_imageview_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.activite_pic);
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop())))
                .into(imageView);
        instructionLayout.addView(view);
    }

    /**
     * Removes itself before positioning the arrow, so it runs after the first layout pass only.
     */
    @Override
    public void onGlobalLayout() {
        item3GView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        adjustNoticeArrowPosition(currentNetworkSelected);
    }



    /**
     * 支付方式选择
     * @param checkedId
     */
    private void onPayTypeTextChanged(int checkedId) {
        for (int payTypeTextId : payTypeTextIds) {
            if (payTypeTextId == checkedId) {
                ((TextView) findViewById(payTypeTextId)).setTextColor(getResources().getColor(
                        R.color.color_base_traffic));
                if (payTypeTextId == R.id.traffic_detail_pay_internet_textview) {
                    ((TextView) findViewById(payTypeTextId)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_internetpay, 0, 0);
                }
                if (payTypeTextId == R.id.traffic_detail_pay_mobile_textview) {
                    ((TextView) findViewById(payTypeTextId)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_telephonecharge, 0, 0);
                }
            } else {
                ((TextView) findViewById(payTypeTextId)).setTextColor(getResources().getColor(
                        R.color.color_black_traffic));
                if (payTypeTextId == R.id.traffic_detail_pay_internet_textview) {
                    ((TextView) findViewById(payTypeTextId)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_internetpay_black, 0, 0);
                }
                if (payTypeTextId == R.id.traffic_detail_pay_mobile_textview) {
                    ((TextView) findViewById(payTypeTextId)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_telephonecharge_black, 0, 0);
                }
            }
        }
    }

    /**
     * 支付方式单选框选择
     *
     * @param checkedId
     */
    private void onPayTypeItemChecked(int checkedId) {
        for (int payTypeId : payTypeIds) {
            if (payTypeId == checkedId) {
                findViewById(payTypeId).setBackgroundResource(R.drawable.traffic_item_red_bg);
            } else {
                findViewById(payTypeId).setBackgroundResource(R.drawable.traffic_item_black_bg);
            }
        }
    }

    /**
     * 网络选择
     *
     * @param checkedId
     */
    private void onNetworkTypeItemChecked(int checkedId) {
        for (int networkId : networkTypeIds) {
            if (networkId == checkedId) {
                findViewById(networkId).setBackgroundResource(R.drawable.traffic_item_red_bg);
                if (networkId == R.id.traffic_detail_3g) {
                    item3GView.setTextColor(getResources().getColor(R.color.color_base_traffic));
                }
                if (networkId == R.id.traffic_detail_4g) {
                    item4GView.setTextColor(getResources().getColor(R.color.color_base_traffic));
                }
            } else {
                findViewById(networkId).setBackgroundResource(R.drawable.traffic_item_black_bg);
                if (networkId == R.id.traffic_detail_3g) {
                    item3GView.setTextColor(getResources().getColor(R.color.color_black_traffic));
                }
                if (networkId == R.id.traffic_detail_4g) {
                    item4GView.setTextColor(getResources().getColor(R.color.color_black_traffic));
                }
            }
        }
    }

    /**
     * Created when the activity is constructed, which Android does on the main thread, so its
     * messages and posted runnables run on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_START:
                    swipeRefreshLayout.setRefreshing(true);
                    refreshData();
                    break;
                case REFRESH_STOP_WITH_UPDATE:

                    break;
                case REFRESH_STOP:
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread after a login. It reloads because the request carries member
     * level and first-order flags that can change prices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataAfterLogin(LoginSuccessEvent loginSuccessEvent) {
        UIHelper.info("initDataAfterLogin refreshData...");
        refreshData();
    }

    /**
     * Resets only the selection state of the current tab, so the reloaded data is reselected from
     * scratch, then reloads without a progress dialog.
     */
    private void refreshData() {
        if (NETTYPE_3G.equals(currentNetworkSelected)) {
            currentPackageItemSelected = -1;
        } else if (NETTYPE_4G.equals(currentNetworkSelected)) {
            currentMultiPackageItemSelected = -1;
            defaultSelectedDayIndex = 0;
            defaultSelectedDay = "";
        }

        getFlowsPageInfo(currentNetworkSelected, false);

    }

    private boolean isLogin() {
        return SysApplication.getInstance().isLogin();
    }

    /**
     * Returns the content of the first type "3" entry in the product's instruction content, looked
     * up in the cache of the selected network, or an empty string when none is found.
     */
    private String getBeginnerguideImageUrl(ProductEntity productEntity) {
        String beginnerguideImageUrl = "";
        FlowContentVoEntity flowContentVoEntity = findFlowContentByProductId(currentNetworkSelected, productEntity.contentId);
        if (flowContentVoEntity != null) {
            for (FlowContentEntity flowContentEntity : flowContentVoEntity.contents) {
                if ("3".equals(flowContentEntity.type)) {//图片类型
                    beginnerguideImageUrl = flowContentEntity.content;
                    break;
                }
            }
        }
        return beginnerguideImageUrl;
    }


    /**
     * Starts the order screen with pay_type "0", the product converted to a package detail, its
     * activity id and the guide image url.
     */
    private void payByInternet(ProductEntity productEntity) {
        if (productEntity == null) {
            return;
        }

        UIHelper.info(productEntity.toString());

        UIHelper.info(" ");


        UMTimesUtil.onPvEvent(this, "PV-点击第三方支付");
        UMTimesUtil.onUvEvent(this, "E_PRODUCT_DETAIL", "UV-点击第三方支付");
        Intent intent = new Intent(this, TransUnloginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", UIHelper.productInfoConvertToPackageDetailInfo(productEntity));
        intent.putExtras(bundle);
        intent.putExtra("pay_type", "0");
        intent.putExtra("activityId",productEntity.activityId);
        String beginnerguideImageUrl = getBeginnerguideImageUrl(productEntity);
        intent.putExtra("activityUrl", beginnerguideImageUrl);
        startActivity(intent);
    }

    /**
     * Phone-bill payment needs a logged-in user whose operator string is exactly "46000". Other
     * operators get a tips dialog, and logged-out users are sent to login.
     */
    private void payByTelephone(final ProductEntity productEntity) {
        if (productEntity == null) {
            return;
        }

        UMTimesUtil.onPvEvent(this, "PV-点击话费支付");
        UMTimesUtil.onUvEvent(this, "E_PRODUCT_DETAIL", "UV-点击话费支付");
        if (isLogin()) {
            String operator = SysApplication.getInstance().getLoginUser().getOperator();
            if ("46000".equals(operator)) {
                pay(productEntity);
            } else {
                new TipsDialog(this, "提示", getString(R.string.only_china_mobil)).show();
            }
        } else {
            UIHelper.login(TrafficDetailActivity.this);
        }
    }

    /**
     * 提示
     */
    private void pay(final ProductEntity productEntity) {
        String text = getString(R.string.pay_way_worn);
        String text_content = productEntity.index_desc;
        String ok_str = getString(R.string.pay_way_cotinu);

        String cancle_str = getString(R.string.cancel_call);

        final OrderDialog orderDialog = new OrderDialog(this, text, text_content, ok_str, cancle_str);
        orderDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.clickType, AliDatasTatisticsUtil.trackCellularInfoDirectionOrder, AliDatasTatisticsUtil.packProductParams(productEntity.product_id,"1","1",productEntity.country_code,"1"));

                Intent intent = new Intent(TrafficDetailActivity.this, TransUnloginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", UIHelper.productInfoConvertToPackageDetailInfo(productEntity));
                intent.putExtras(bundle);
                intent.putExtra("pay_type", "1");
                intent.putExtra("activityId",productEntity.activityId);
                String beginnerguideImageUrl = getBeginnerguideImageUrl(productEntity);
                intent.putExtra("activityUrl", beginnerguideImageUrl);
                startActivity(intent);
            }
        });
        orderDialog.setBtnNgLinstener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AliDatasTatisticsUtil.trackAction(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.trackCellularInfoOrderCancel);
                orderDialog.dismiss();
            }
        });
        if (!TextUtils.isEmpty(text_content)) {
            orderDialog.show();
        } else {
            Intent intent = new Intent(TrafficDetailActivity.this, TransUnloginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", UIHelper.productInfoConvertToPackageDetailInfo(productEntity));
            intent.putExtras(bundle);
            intent.putExtra("pay_type", "1");
            intent.putExtra("activityId",productEntity.activityId);
            String beginnerguideImageUrl = getBeginnerguideImageUrl(productEntity);
            intent.putExtra("activityUrl", beginnerguideImageUrl);
            startActivity(intent);
        }

    }

    /**
     * Rebuilds the day map for the payment option and enables the day picker only with more than
     * one product. It then re-finds the previously chosen day by its noofday text. Example: day
     * "7" with products for "3","7","15" selects index 1; if "7" is absent, index 0 is used and
     * the day becomes "3".
     */
    private void parseUseDayNumber(FlowDetailEntity flowDetailEntity) {
        daynumber_ProductEntityMap.clear();
        if (flowDetailEntity != null) {
            if (flowDetailEntity.products.size() > 0) {
                if (flowDetailEntity.products.size() == 1) {
                    multiPackageProductNumberView.setEnabled(false);
                    multiPackageProductNumberView.setBackgroundResource(R.drawable.traffic_item_gray_bg);
                    multiPackageProductNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    multiPackageProductNumberView.setEnabled(true);
                    multiPackageProductNumberView.setBackgroundResource(R.drawable.traffic_item_black_bg);
                    multiPackageProductNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_screen_black_down, 0);
                }
                for (ProductEntity productEntity : flowDetailEntity.products) {
                    if (!TextUtils.isEmpty(productEntity.noofday)) {
                        daynumber_ProductEntityMap.put(productEntity.noofday, productEntity);
                    }
                }
                trafficMultiPackageDetailLayout.setVisibility(View.VISIBLE);
                defaultSelectedDayIndex = 0;
                for (int i = 0; i < flowDetailEntity.products.size(); i++) {
                    ProductEntity productEntity = flowDetailEntity.products.get(i);
                    if (defaultSelectedDay.equals(productEntity.noofday)) {
                        defaultSelectedDayIndex = i;
                        break;
                    }
                }
                ProductEntity productEntity = flowDetailEntity.products.get(defaultSelectedDayIndex);
                defaultSelectedDay = productEntity.noofday;
                multiPackageProductNumberView.setText(defaultSelectedDay);

                AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.trackCellularInfo, AliDatasTatisticsUtil.clickType, AliDatasTatisticsUtil.trackCellularInfoDayNumber, AliDatasTatisticsUtil.packProductParams(productEntity.product_id, "1", "1", productEntity.country_code, "1"));
            }
        }
    }

    /**
     * Asks for the page banner with a fixed hdpi screen size. The advertiseId depends on member
     * level: 2 or 6 use one id, 3 another, and all others a default. Only the first image returned
     * is kept.
     */
    private void fetchFlowBanner() {
        FetchBannerParam fetchBannerParam = new FetchBannerParam();
        fetchBannerParam.version = UIHelper.getAppVersionName(this);
        fetchBannerParam.app_type = "0";
        fetchBannerParam.srceensize = "hdpi";
        fetchBannerParam.pagetype = "1";

        if (2 == SysApplication.getInstance().getLevelMember() || 6 == SysApplication.getInstance().getLevelMember()) {
            fetchBannerParam.advertiseId = "N2FlowHome#FlowSelect020501";
        } else if (3 == SysApplication.getInstance().getLevelMember()) {
            fetchBannerParam.advertiseId = "N2FlowHome#FlowSelect030501";
        } else {
            fetchBannerParam.advertiseId = "N2FlowHome#FlowSelect010501";
        }
        CmiLogic.syncBanner(fetchBannerParam, new OnFetchBannerCallback() {

            @Override
            public void onResponse(BannerEntity bannerEntity) {
                if (bannerEntity != null && bannerEntity.imageEntities.size() > 0) {
                    mBannerImageEntity = bannerEntity.imageEntities.get(0);
                    showBanner();
                }
            }
        });
    }

    /**
     * The click reads mBannerImageEntity when it happens, so a later banner fetch changes where
     * the tap leads.
     */
    private void setOnclickView(View view, boolean _3G) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = TextUtils.isEmpty(commodityName) ? countryName : commodityName;
                AliDataStatisticsManager.onClick(38,
                        AliDataStatisticsManager.packFlow("广告位", mBannerImageEntity.imageaction, "", "0", name));

                DeepLinkUtil.skipToPage(TrafficDetailActivity.this, mBannerImageEntity.imageaction);
            }
        });
    }

    /**
     * Hides both banner containers unless a banner with an image url exists and a non-empty page
     * has been loaded. Otherwise it shows the container in the active stub and loads the image.
     * The views are null-checked because a stub may not have been inflated yet.
     */
    private void showBanner() {
        UIHelper.info(" currentNetworkSelected= " + currentNetworkSelected + "  3G= "
                + isShow3GBanner);
        UIHelper.info(" currentNetworkSelected= " + currentNetworkSelected + "  4G= "
                + isShow4GBanner);
        if (mBannerImageEntity == null || TextUtils.isEmpty(mBannerImageEntity.imageurl) || !mIsShowBanner) {
            if (null != mVip4GLayout) {
                mVip4GLayout.setVisibility(View.GONE);
            }
            if (null != mVip3GLayout) {
                mVip3GLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (isShow4GBanner) {
            UIHelper.info(" currentNetworkSelected=   4G= "
                    + (null != mVip4GLayout && null != mImage4GBannerView)
            );
            if (null != mVip4GLayout && null != mImage4GBannerView) {
                mVip4GLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(mBannerImageEntity.imageurl).into(mImage4GBannerView);
                setOnclickView(mVip4GLayout, false);
            }
        } else if (isShow3GBanner) {
            if (null != mVip3GLayout && null != mImage3GBannerView) {
                mVip3GLayout.setVisibility(View.VISIBLE);
                setOnclickView(mVip3GLayout, true);
                Glide.with(this).load(mBannerImageEntity.imageurl).into(mImage3GBannerView);
            }
        } else {
            if (null != mVip4GLayout) {
                mVip4GLayout.setVisibility(View.GONE);
            }
            if (null != mVip3GLayout) {
                mVip3GLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing for a logged-out user. The token and language go into the query string. A
     * result code "0" stores the coupon value under the product id, in the 3G or 4G map by the
     * current tab, and shows it. An error, a null response or any other code hides the savings
     * view.
     */
    public void queryPayorderCash(final String productId, String salesProductType) {
        UIHelper.info("queryPayorderCash productId=" + productId);
        if (SysApplication.getInstance().isLogin()) {
            showProgressDialog();
            String strurl = JegoTripApi.getUseCashCouponsUrl;
            String url = strurl + "?token=" + SysApplication.getInstance().getLoginUser().getToken()
                    + "&lang=zh_cn";
            // the token is left out of the log
            UIHelper.info("queryPayorderCash url=" + strurl);
            CmiLogic.queryPayorderCash(url, salesProductType, productId,
                    new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgress();
                            onFailRecommendCoupons();
                            UIHelper.info("queryPayorderCash Exception: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissProgress();
                            UIHelper.info("queryPayorderCash onResponse " + response);
                            if (response != null) {
                                PackageDetailResp detailResp = new PackageDetailResp();
                                detailResp.parsPackageCash(response);
                                if ("0".equals(detailResp.resultCode)) {
                                    Coupon coupon = detailResp.getCoupon();
                                    if (NETTYPE_3G.equals(currentNetworkSelected)) {
                                        if (!TextUtils.isEmpty(coupon.getValueText())) {
                                            cashHashMap.put(productId, coupon.getValueText());
                                        } else {
                                            cashHashMap.put(productId, "");
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(coupon.getValueText())) {
                                            couponFor4GProductHashMap.put(productId,
                                                    coupon.getValueText());
                                        } else {
                                            couponFor4GProductHashMap.put(productId, "");
                                        }
                                    }
                                    getSuccessRecommendCoupons(coupon);
                                } else {
                                    onFailRecommendCoupons();
                                }
                            } else {
                                onFailRecommendCoupons();
                            }
                        }
                    });
        }
    }

    private void onFailRecommendCoupons() {
        trafficeSaveMoney.setVisibility(View.GONE);
    }

    private void getSuccessRecommendCoupons(Coupon coupon) {
        if (!TextUtils.isEmpty(coupon.getValueText())) {
            trafficeSaveMoney.setVisibility(View.VISIBLE);
            trafficeSaveMoney.setText(coupon.getValueText());
        } else {
            trafficeSaveMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Always two decimals using the default locale's symbols; 4.5 gives "4.50", and 3.456 gives
     * "3.46" under DecimalFormat's default half-even rounding.
     */
    public String doubleToString(double data) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }

}
