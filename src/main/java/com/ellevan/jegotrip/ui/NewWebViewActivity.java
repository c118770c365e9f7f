/*
 * Hosts an embedded Tencent X5 WebView page and exposes native app features to that page's
 * scripts. onCreate binds the views and calls getValue, which reads the launch intent (extras or
 * an ACTION_VIEW uri) to choose the URL, the title and whether the toolbar shows. getValue then
 * configures the WebView, registers the AndroidtoJs bridge under the name "Jegotrip", and loads
 * either the online page through loadPageSwitch or the last saved URL. NewWebViewClient intercepts
 * custom URL patterns for payment, sharing, navigation, login and phone calls, while
 * NewWebChromeClient handles file picking, titles and progress. EventBus events, registered from
 * onStart, reload the page, call back into it or close it. The appPage flag is recomputed at each
 * page start and decides which identity data the bridge returns.
 */
package com.ellevan.jegotrip.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.functionActivity.PhonePowerSettingActivity;
import com.ellevan.jegotrip.callmodular.functionUtil.QueryCallAssets;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.dialog.MapListDialog;
import com.ellevan.jegotrip.entity.JegoTripUserInfo;
import com.ellevan.jegotrip.entity.LocationBean;
import com.ellevan.jegotrip.entity.LoginSuccessEvent;
import com.ellevan.jegotrip.entity.NetStatus;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.RefreshNewWebViewActivityBean;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.ShareEntity;
import com.ellevan.jegotrip.entity.StateBean;
import com.ellevan.jegotrip.entity.TaskCentralResp;
import com.ellevan.jegotrip.entity.ThirdGetJegoTripAccountInfo;
import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.PayTripOrderActivity;
import com.ellevan.jegotrip.myaccount.bean.HtmlPaySuccess;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.myaccount.model.RefreshOtherOrderList;
import com.ellevan.jegotrip.rn.AppConfigInfo;
import com.ellevan.jegotrip.rn.JegoTripRN;
import com.ellevan.jegotrip.rn.OpenRnActivity;
import com.ellevan.jegotrip.rn.RnEvent;
import com.ellevan.jegotrip.traffic.activity.TrafficTariffActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeviceUtil;
import com.ellevan.jegotrip.util.JsSkipUtil;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.MQUtil;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.ellevan.jegotrip2.call.dialog.PhoneCalledActivity;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.logic.CalloutOneKey;
import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewWebViewActivity extends BaseActionBarActivity {
    /**
     * onActivityResult matches this request code to route the picked image back to whichever
     * file-chooser callback is pending.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    @Bind(R.id.progress_bar) ProgressBar progressBar; // 头部进度条
    @Bind(R.id.webview) WebView webView;
    @Bind(R.id.tv_title) TextView tvTitle; // title
    @Bind(R.id.about_main_toolbar) Toolbar toolbar;
    @Bind(R.id.view_splite_line) View splitLineView;
    @Bind(R.id.tv_close) TextView tvClose; // 标题栏关闭按钮
    @Bind(R.id.rl_third_notice) RelativeLayout thirdNoticeLayout; // 跳转三方，用户须知
    @Bind(R.id.tv_thrid_page_notice) TextView tvThirdNotice;
    @Bind(R.id.ig_thrid_page_delete) ImageView thirdNoticeDelete; // 三方跳转通知 删除按钮
    /**
     * Pending single-file callback from the older chooser entry points. onActivityResult answers
     * it once and then sets it to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser. onActivityResultAboveL answers it and
     * then clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * getValue reads these three names as query parameters of an ACTION_VIEW data uri.
     */
    public static final String OPENURL = "url";
    public static final String OPENTITLE = "title";
    public static final String OPENHASTITLE = "hasTitle";
    /**
     * Intent extra keys for the coupon page. COUPONID and COUPONIDECTIFIER are also reused as
     * query parameter names when loadPageSwitch builds the coupon URL.
     */
    public static final String COUPONID = "couponId";
    public static final String COUPONIDECTIFIER = "couponIdentifier";
    public static final String STOTREID = "storeid";
    private String couponId; // 优惠券id
    private String couponIdentifier; // 唯一标识id
    private String storeId; // 商家id
    /**
     * The launch intent is kept so that every later call to loadPageSwitch, such as one triggered
     * by an event, can re-read the title extra.
     */
    private Intent intent;
    /**
     * Intent extra keys for the title and URL. This activity also uses them when it opens another
     * instance of itself for go-guide links and for openWeb.
     */
    public static final String titleFlag = "TITLE_FLAG";
    public static final String urlFlag = "URL_FLAG";
    /**
     * Base page address. loadPageSwitch appends parameters to it, isAppPage compares new pages
     * against it, and initDataAfterLogin tests it for "duiba".
     */
    private String loadUrl;
    /**
     * Title taken from the intent extra. When it is non-empty, it takes priority over the title
     * the page reports in onReceivedTitle.
     */
    private String titleString = "";
    private String openUrl;
    private String opentitle;
    /**
     * Value of the hasTitle uri parameter. "0" shows the toolbar and any other value hides it.
     */
    private String openHastitle;
    /**
     * Set to "0" when the network was available at creation and to "1" otherwise. networkState
     * returns it, and later network changes do not update it.
     */
    private String state = ""; // 传给H5
    private SharedPreferences mSharedPreferences;
    /**
     * Connection type recorded at creation, or empty when offline. It is reported alongside state.
     */
    private String netWorkState = ""; // 传给H5
    private NetUtil mNetUtil;
    Context mContext;
    private AndroidtoJs androidtoJs;
    /**
     * Name of the page function that receives the share result. share and shareSecondNumber set
     * it, and getShareState calls it.
     */
    private String fnmethodName;
    /**
     * Marked volatile because onPageStarted writes it while bridge methods read it, and WebView
     * script-interface calls can run off the UI thread.
     */
    private volatile boolean appPage = true; // 当前页面是否为应用自己的页面, 每个页面开始加载时更新
    /**
     * The share tip currently attached to the content view. setShareItemVisiable replaces it on
     * each call.
     */
    View shareTipsView;
    /**
     * When true, the payment interceptor is skipped in shouldOverrideUrlLoading, and onKeyDown
     * finishes the activity before its normal back handling.
     */
    boolean isGoBack;
    /**
     * Navigation endpoints. distanceNavigation fills the d-prefixed fields and userNavigation
     * fills the u-prefixed ones, each before posting message 2 or 3 to handler, so the values are
     * stored on the activity rather than in the message.
     */
    String dstartLat = "";
    String dstartLon = "";
    String dstartLocation = "";
    String dendLat = "";
    String dendLon = "";
    String dendLocation = "";
    String uendLat = "";
    String uendLon = "";
    String uendLocation = "";
    String ulatFrom = "";
    String ulntFrom = "";
    String unameFrom = "";
    /**
     * Second-number share data filled by shareSecondNumber before it posts message 4. Until then
     * each holds a single space.
     */
    String picNumber = " ";
    String picRegion = " ";
    private String picStartTime = " ";
    private String picEndTime = " ";
    private String picFn = " ";
    /**
     * Invite share texts parsed from an appInvite link before a ShareDialog of type "3" opens.
     * Because they are static, they outlive this activity and keep earlier values for any
     * parameter a later link omits.
     */
    public static String ImsStringArrryOneChildTitle = "";
    public static String ImsStringArrryTwoChildDesc = "";
    public static String ImsStringArrryThreeChildImgurl = "";
    public static String ImsStringArrryFourChildweChatUrl = "";
    public static String ImsStringArrryFiveChildweiboUrl = "";
    public static Bitmap picbitmap;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_new_webview);
        // ButterKnife.bind must run before getValue, because getValue immediately uses toolbar,
        // splitLineView and webView.
        ButterKnife.bind(this);
        mNetUtil = new NetUtil(this);
        mContext = this;
        // mNetUtil and mContext are assigned first because getValue reads both of them.
        getValue();
    }

    /**
     * Bridge methods post message codes here: 1 for share, 2 and 3 for navigation, and 4 for the
     * second-number share. The field initializer runs when the activity is constructed, before
     * onCreate.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * exSuccess calls this with module id "2" after a successful exchange.
     */
    private void getLeftList(String moduleId) {
        QueryCallAssets.queryLeftList(moduleId);
    }

    /**
     * 初始化参数
     */
    private void getValue() {
        // The toolbar becomes the action bar first, so getSupportActionBar returns a bar to
        // configure here and in the branches below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        intent = getIntent();
        String action = intent.getAction();
        // A non-empty URL extra becomes loadUrl. A coin-history address additionally triggers
        // MQUtil.uploadIfDue with code JT0013.
        if (!TextUtils.isEmpty(intent.getStringExtra(urlFlag))) {
            loadUrl = intent.getStringExtra(urlFlag);
            if (loadUrl.endsWith("/tripcoins/coinsHistory.html")) {
                MQUtil.uploadIfDue("JT0013", mContext);
            }
        }
        // The title extra is compared with localized string resources, so the same page matches
        // whatever language the app is running in.
        if (!TextUtils.isEmpty(intent.getStringExtra(titleFlag))) {
            titleString = intent.getStringExtra(titleFlag);
            if (getString(R.string.homepage_exchange).equals(titleString)) {
                MQUtil.uploadIfDue("JT0007", mContext);
            }
            if (getString(R.string.homepage_contact).equals(titleString)) {
                MQUtil.uploadIfDue("JT0009", mContext);
            }
        }
        // These extras are only stored when non-empty. An unset id stays null and later shows up
        // as the text "null" in the coupon URL.
        if (!TextUtils.isEmpty(intent.getStringExtra(COUPONID))) {
            couponId = intent.getStringExtra(COUPONID);
        }
        if (!TextUtils.isEmpty(intent.getStringExtra(COUPONIDECTIFIER))) {
            couponIdentifier = intent.getStringExtra(COUPONIDECTIFIER);
        }
        if (!TextUtils.isEmpty(intent.getStringExtra(STOTREID))) {
            storeId = intent.getStringExtra(STOTREID);
        }
        // When a title extra is present, the listed titles and the literal "wyxshop" hide the
        // toolbar. Any other title shows it, and showing it through setToolbarVisibility also
        // starts the share configuration lookup.
        if (!TextUtils.isEmpty(intent.getStringExtra(titleFlag))) {
            if (intent.getStringExtra(titleFlag).equals(getString(R.string.homepage_contact))
                    || intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.homepage_exchange))
                    || intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.title_coupon_detail))
                    || intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.title_js_url))
                    || intent.getStringExtra(titleFlag).equals("wyxshop")
                    || intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.use_wuyou_detail))
                    || intent.getStringExtra(titleFlag).equals(getString(R.string.use_wuyou))
                    || intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.minute_package_detail))) {
                setToolbarVisibility(View.GONE);
            } else {
                setToolbarVisibility(View.VISIBLE);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
            }
        } else {
            // With no title extra, a VIEW launch takes url, hasTitle and title from the data uri's
            // query. A VIEW intent without data leaves the toolbar as the layout defines it.
            if (action != null && Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    if (uri.getQueryParameter(OPENURL) != null) {
                        loadUrl = uri.getQueryParameter(OPENURL);
                        try {
                            // getQueryParameter already decodes once, so this is a second decode.
                            // For example, url=a%252Fb yields a%2Fb from the uri and then a/b
                            // here.
                            loadUrl = URLDecoder.decode(loadUrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // The toolbar is set directly here rather than through setToolbarVisibility,
                    // so no share lookup runs for uri launches. A missing hasTitle also hides the
                    // toolbar.
                    if (uri.getQueryParameter(OPENHASTITLE) != null) {
                        openHastitle = uri.getQueryParameter(OPENHASTITLE);
                        if (openHastitle.equals("0")) {
                            toolbar.setVisibility(View.VISIBLE);
                            splitLineView.setVisibility(View.VISIBLE);
                        } else {
                            toolbar.setVisibility(View.GONE);
                            splitLineView.setVisibility(View.GONE);
                        }
                    } else {
                        toolbar.setVisibility(View.GONE);
                        splitLineView.setVisibility(View.GONE);
                    }
                    // This uri title is the last fallback in onReceivedTitle, used only when
                    // neither the title extra nor the page title is available.
                    if (uri.getQueryParameter(OPENTITLE) != null) {
                        opentitle = uri.getQueryParameter(OPENTITLE);
                    }
                }
            } else { // 显示标题栏
                // A plain launch with neither a title extra nor a VIEW action shows the toolbar,
                // which starts the share lookup.
                setToolbarVisibility(View.VISIBLE);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
            }
        }

        // These settings are applied before the first loadUrl, so the initial page already uses
        // them.
        webView.getSettings().setLoadWithOverviewMode(true); // 页面宽度一致，缩放至屏幕宽度
        webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview大小显示
        webView.getSettings().setDomStorageEnabled(true); // hmtl5 存储支持
        webView.getSettings().setJavaScriptEnabled(true); // 支持js
        webView.getSettings().setTextZoom(100);// 设置字体缩放比例
        // Appending " source/jegotrip" to the WebView's default user agent gives pages a marker
        // they can test for.
        String ua = webView.getSettings().getUserAgentString();
        ua += " source/jegotrip";
        webView.getSettings().setUserAgentString(ua);
        webView.getSettings().setAllowContentAccess(true);// 内容URL访问
        webView.getSettings().setAppCacheEnabled(true);// 启用或禁用缓存访问
        webView.getSettings().setAllowFileAccess(true); // 支持从文件系统访问URL
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置高渲染优先级
        webView.getSettings().setBlockNetworkImage(false); // 不阻塞网络图片加载
        webView.getSettings().setBuiltInZoomControls(false); // 不缩放

        // Remote debugging of the page contents is enabled from API 19 onward. The hardware layer
        // and mixed-content mode below are limited to API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Single-column layout is set here together with permission for scripts to open windows
        // without a user gesture.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 允许JS自动打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // A single bridge instance is kept in androidtoJs and registered again in onPageStarted,
        // onPageFinished and onResume under the same name.
        if (this.androidtoJs == null) {
            this.androidtoJs = new AndroidtoJs();
        }
        webView.addJavascriptInterface(this.androidtoJs, "Jegotrip");
        webView.setWebChromeClient(new NewWebChromeClient());
        webView.setWebViewClient(new NewWebViewClient()); // 防止加载网页时调起系统浏览器
        webView.setDownloadListener(new NewDownloadListener(this));
        // These preferences hold the key newgowebviewurl, which is rewritten at every page start
        // and finish, so it stores the most recent address.
        mSharedPreferences = getSharedPreferences("newgolifeurl", Context.MODE_PRIVATE);
        // Online, the page uses default caching and loadPageSwitch builds the URL. Offline, only
        // cached content is allowed and the last saved address is reloaded. If no address was
        // saved, nothing loads.
        if (mNetUtil.isNetworkAvailable()) {
            state = "0";
            netWorkState = mNetUtil.getConnectionType();
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            loadPageSwitch();
        } else {
            // The empty default makes the isEmpty check below skip loading on a first run without
            // a network.
            String url = mSharedPreferences.getString("newgowebviewurl", "");
            netWorkState = "";
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            state = "1";
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Shows or hides the toolbar together with its split line. Only the visible case requests the
     * share configuration.
     */
    private void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
        splitLineView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            String url = loadUrl;
            if (!TextUtils.isEmpty(url)) {
                if (loadUrl.contains("?")) {
                    url = loadUrl.substring(0, loadUrl.indexOf("?"));
                }
            }
            UIHelper.info("~~~~ h5Url=" + url);
            // CmiLogic.getAppShare receives the trimmed address and a callback that holds this
            // activity.
            CmiLogic.getAppShare(url, new UrlShareCallback(this));
        }
    }

    /**
     * 通知弹出红包后延时处理
     */
    final void notifyPopReaPkg(UrlShareBean bean) {
        // The reward is reported for the bean's id first. The follow-up task runs 3000 ms later.
        CmiLogic.shareCallbackReward(bean.getId());
        // A Handler built with no arguments binds to the calling thread's Looper, so this method
        // needs a thread that has one, such as the main thread.
        new Handler().postDelayed(new PopRedPackageTask(this), 3000L);
    }

    /**
     * 显示标题栏分享按钮及分享提示
     */
    final void setShareItemVisiable(UrlShareBean bean) {
        // The share item is looked up inside the toolbar, so this needs a toolbar layout that
        // contains item_share.
        toolbar.findViewById(R.id.item_share).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.item_share).setOnClickListener(new ShareItemClickListener(this, bean));
        // The tip bubble is added only when the bean carries entrance text. Otherwise just the
        // share button appears.
        String entranceText = bean.getEntranceText();
        if (!TextUtils.isEmpty(entranceText)) {
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            // Any earlier tip found by its id is removed first, so repeated calls leave a single
            // tip on screen.
            View oldTipsView = contentView.findViewById(R.id.share_tips_view);
            if (oldTipsView != null) {
                contentView.removeView(oldTipsView);
            }
            shareTipsView = LayoutInflater.from(this).inflate(R.layout.view_share_tips, null);
            ((TextView) shareTipsView.findViewById(R.id.tips)).setText(entranceText);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The top margin equals the action bar height in pixels, which places the tip just
            // below the bar. The right margin is a fixed 20 px.
            params.setMargins(0, getActionBarHeight(this), 20, 0);
            params.gravity = Gravity.RIGHT;
            contentView.addView(shareTipsView, params);
        }
    }

    /**
     * Only status 1000 starts the VoIP status query. webViewStatus passes every value of 1000 or
     * more, so a value such as 1001 does nothing here.
     */
    private void toGoPhoneStatus(int status) {
        if (status == 1000) {
            CallLogic.queryOpenVoipStatus(new VoipStatusCallback(this));
        }
    }

    /**
     * 按标题类型拼接参数并加载页面
     */
    public void loadPageSwitch() {
        // The progress bar is reset here because this method also runs on reloads triggered by
        // events, not just at creation.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
        // The title extra chooses which parameters are appended. Without it, and for unlisted
        // titles, loadUrl is loaded unchanged.
        if (!TextUtils.isEmpty(intent.getStringExtra(titleFlag))) {
            if (intent.getStringExtra(titleFlag).equals(getString(R.string.homepage_contact))
                    || intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.homepage_exchange))) {
                try {
                    String str = "";
                    if (!TextUtils.isEmpty(loadUrl)) {
                        if (loadUrl.contains("?")) {
                            // The version name is uppercased and its first character dropped, so
                            // v5.2.1 becomes 5.2.1. An empty name makes substring throw, the catch
                            // logs it, and no page loads.
                            String versionName = UIHelper.getVersionName(mContext).toUpperCase();
                            str = "&" + "v" + "=" + versionName.substring(1, versionName.length());
                        } else {
                            String versionName = UIHelper.getVersionName(mContext).toUpperCase();
                            str = "?" + "v" + "=" + versionName.substring(1, versionName.length());
                        }
                    }
                    // A logged-in token is sent as token_accountid. A logged-out one is just "_".
                    if (SysApplication.getInstance().isLogin()) {
                        str += "&" + "token" + "=" + SysApplication.getInstance()
                                .getLoginUser()
                                .getToken()
                                + "_"
                                + SysApplication.getInstance().getLoginUser().getAccountid();
                    } else {
                        str += "&" + "token" + "=" + "" + "_";
                    }
                    // A missing coordinate becomes empty text, so with no fix ll is ",", which
                    // encodes to %2C.
                    String lonAndLat = (SysApplication.getInstance().getCurrentLongitude() == null
                            ? "" : (SysApplication.getInstance().getCurrentLongitude() + ""))
                            + ","
                            + (SysApplication.getInstance().getCurrentLatitude() == null ? ""
                            : (SysApplication.getInstance().getCurrentLatitude() + ""));
                    // Encoding keeps the comma and any spaces from breaking the query. The same
                    // applies to the country and city pair below.
                    String ll = URLEncoder.encode(lonAndLat, "UTF-8");
                    str += "&" + "ll" + "=" + ll;
                    String region = (SysApplication.getInstance().getCurrentCountry() == null ? ""
                            : (SysApplication.getInstance().getCurrentCountry() + "")) + ","
                            + (SysApplication.getInstance().getCurrentCity() == null ? ""
                            : (SysApplication.getInstance().getCurrentCity() + ""));
                    String cc = URLEncoder.encode(region, "UTF-8");
                    str += "&" + "cc" + "=" + cc; // 国家,城市
                    // The device name is appended raw, without URL encoding.
                    String d = Build.DEVICE;
                    str += "&" + "d" + "=" + d; // 机型
                    // Build.VERSION.SDK is the API level as a string, giving values such as
                    // android28.
                    String os = "android" + Build.VERSION.SDK;
                    str += "&" + "os" + "=" + os; // 操作系统版本
                    webView.loadUrl(loadUrl + str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.title_coupon_detail))) {
                try {
                    String str = "";
                    if (!TextUtils.isEmpty(loadUrl)) {
                        if (loadUrl.contains("?")) {
                            String versionName = UIHelper.getVersionName(mContext).toUpperCase();
                            str = "&" + "v" + "=" + versionName.substring(1, versionName.length());
                        } else {
                            String versionName = UIHelper.getVersionName(mContext).toUpperCase();
                            str = "?" + "v" + "=" + versionName.substring(1, versionName.length());
                        }
                    }
                    if (SysApplication.getInstance().isLogin()) {
                        str += "&" + "token" + "=" + SysApplication.getInstance()
                                .getLoginUser()
                                .getToken()
                                + "_"
                                + SysApplication.getInstance().getLoginUser().getAccountid();
                    } else {
                        str += "&" + "token" + "=" + "" + "_";
                    }
                    String lonAndLat = (SysApplication.getInstance().getCurrentLongitude() == null
                            ? "" : (SysApplication.getInstance().getCurrentLongitude() + ""))
                            + ","
                            + (SysApplication.getInstance().getCurrentLatitude() == null ? ""
                            : (SysApplication.getInstance().getCurrentLatitude() + ""));
                    String ll = URLEncoder.encode(lonAndLat, "UTF-8");
                    str += "&" + "ll" + "=" + ll;
                    String region = (SysApplication.getInstance().getCurrentCountry() == null ? ""
                            : (SysApplication.getInstance().getCurrentCountry() + "")) + ","
                            + (SysApplication.getInstance().getCurrentCity() == null ? ""
                            : (SysApplication.getInstance().getCurrentCity() + ""));
                    String cc = URLEncoder.encode(region, "UTF-8");
                    str += "&" + "cc" + "=" + cc; // 国家,城市
                    String d = Build.DEVICE;
                    str += "&" + "d" + "=" + d; // 机型
                    String os = "android" + Build.VERSION.SDK;
                    str += "&" + "os" + "=" + os; // 操作系统版本
                    // The parameter names come from the constants (couponId, couponIdentifier),
                    // while the store id is sent as storeId, not storeid.
                    str += "&" + COUPONID + "=" + couponId;
                    str += "&" + COUPONIDECTIFIER + "=" + couponIdentifier;
                    str += "&" + "storeId" + "=" + storeId;
                    str += "&" + "from" + "=" + "app";
                    webView.loadUrl(loadUrl + str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getStringExtra(titleFlag).equals(getString(R.string.use_wuyou))) {
                // This branch sends only the token, without the account id. When logged out it
                // sends "_".
                String str = "";
                if (SysApplication.getInstance().isLogin()) {
                    str += "&" + "token" + "=" + SysApplication.getInstance()
                            .getLoginUser()
                            .getToken();
                } else {
                    str += "&" + "token" + "=" + "_";
                }
                // Without "?" the result is loadUrl?&token=..., with an empty first pair.
                if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("?")) {
                    webView.loadUrl(loadUrl + str);
                } else {
                    webView.loadUrl(loadUrl + "?" + str);
                }
            } else if (intent.getStringExtra(titleFlag)
                    .equals(getString(R.string.use_wuyou_detail))) {
                // The wuyou detail page, like any other title, loads the address exactly as given.
                webView.loadUrl(loadUrl);
            } else {
                webView.loadUrl(loadUrl);
            }
        } else {
            webView.loadUrl(loadUrl);
        }
    }

    /**
     * Routes link navigation. It returns true when the app consumes a URL itself and false to let
     * the WebView load it.
     */
    class NewWebViewClient extends WebViewClient {
        @Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Unless isGoBack is set, every URL is first offered to the Alipay SDK interceptor,
            // whose callback is given this client and the WebView.
            if (!isGoBack) {
                if (new PayTask(NewWebViewActivity.this).payInterceptorWithUrl(url, true,
                        new H5PayResultCallback(this, webView))) {
                    // 由支付宝SDK处理该链接
                    return true;
                }
            }
            // The checks below match substrings anywhere in the URL, including its query, and the
            // first matching branch wins.
            if (!TextUtils.isEmpty(url) && url.contains("app-back")) {
                finish();
                return true;
            }

            if (!TextUtils.isEmpty(url) && url.contains("go-guide?url=")) {
                String openWebUrl = url.substring(url.indexOf("go-guide?url=") + 13);
                Intent intent = new Intent();
                intent.setClass(NewWebViewActivity.this, NewWebViewActivity.class);
                intent.putExtra(urlFlag, openWebUrl);
                startActivity(intent);
                return true;
            }
            // gotoTel dials the number and then closes this page.
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                gotoTel(url);
                return true;
            }
            // These markers hand control to native screens: login, or online translation through
            // an implicit action intent.
            if (!TextUtils.isEmpty(url) && url.contains("app-login")) {
                gotoLogin();
                return true;
            }
            // The translation screen is reached through its intent action string rather than an
            // explicit class.
            if (!TextUtils.isEmpty(url) && url.contains("app-translate")) {
                Intent intent = new Intent("action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION");
                startActivity(intent);
                return true;
            }
            // The whole URL is decoded before splitting, so an encoded & inside a value also
            // splits. app-share?title=T&desc=D&url=L&type=0 yields the parts T, desc=D, url=L and
            // type=0.
            if (!TextUtils.isEmpty(url) && url.contains("app-share?title=")) {
                try {
                    String decode = URLDecoder.decode(url, "utf-8");
                    decode = decode.substring(decode.indexOf("app-share?title=") + 16);
                    String[] split = decode.split("&");
                    // Only exactly four parts are handled. Any other count, or a type other than
                    // 0, 1 or 2, falls through to return false, and the WebView loads the URL.
                    if (split.length == 4) {
                        String title = split[0];
                        String desc = split[1];
                        if (desc.startsWith("desc=")) {
                            desc = desc.substring(5);
                        }
                        String link = split[2];
                        if (link.startsWith("url=")) {
                            link = link.substring(4);
                        }
                        String type = split[3];
                        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
                        Constants.shareDomain = link;
                        Constants.shareExtraThree = title;
                        Constants.shareExtraFour = desc;
                        // Type 0 shares to WEIXIN, type 1 to WEIXIN_CIRCLE, and type 2 opens a
                        // ShareDialog of kind "2". The initial SINA value is not used by any
                        // branch.
                        if (type.equals("type=" + "0")) {
                            platform = SHARE_MEDIA.WEIXIN;
                            ShareUtils.shareWeblink(NewWebViewActivity.this, platform,
                                    Constants.shareExtraTwo, Constants.shareExtraThree, Constants.shareExtraFour);
                            return true;
                        }
                        else if (type.equals("type=" + "1")) {
                            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                            ShareUtils.shareWeblink(NewWebViewActivity.this, platform,
                                    Constants.shareExtraTwo, Constants.shareExtraThree, Constants.shareExtraFour);
                            return true;
                        }
                        else if (type.equals("type=" + "2")) {
                            new ShareDialog(NewWebViewActivity.this, "2").show();
                            return true;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(url) && url.contains("app-nav-dest-")) {
                url = url.substring(url.indexOf("app-nav-dest-") + 13);
                String[] split = url.split("-");
                String sthree_startLon;
                // A hyphen inside a place name or a negative coordinate changes the part count, so
                // no dialog opens, but the URL is still consumed.
                if (split.length == 6) {
                    sthree_startLon = split[0];
                    String stwo_startLat = split[1];
                    String sone_startLocation = split[2];
                    String sfour_dendLon = split[3];
                    String sfive_dendLat = split[4];
                    String ssix_dendLocation = split[5];
                    new MapListDialog(NewWebViewActivity.this, sthree_startLon, stwo_startLat,
                            sone_startLocation, sfour_dendLon, sfive_dendLat, ssix_dendLocation)
                            .show();
                }
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("app-nav-local-")) {
                url = url.substring(url.indexOf("app-nav-local-") + 14);
                String[] split = url.split("-");
                // Parts beyond the third are ignored. Fewer than three parts show nothing but
                // still consume the URL.
                if (split.length >= 3) {
                    String sthree_startLon =
                            String.valueOf(SysApplication.getInstance().getCurrentLatitude());
                    String stwo_startLat =
                            String.valueOf(SysApplication.getInstance().getCurrentLongitude());
                    String sone_startLocation =
                            String.valueOf(SysApplication.getInstance().getCurrentCity());
                    String sfour_dendLon = split[0];
                    String sfive_dendLat = split[1];
                    String ssix_dendLocation = split[2];
                    new MapListDialog(NewWebViewActivity.this, sthree_startLon, stwo_startLat,
                            sone_startLocation, sfour_dendLon, sfive_dendLat, ssix_dendLocation)
                            .show();
                }
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("http://bit")) {
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains(".pdf")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("appInvite?title")) {
                url = url.substring(url.indexOf("appInvite?") + 10);
                String[] split = url.split("&");
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    if (s.startsWith("title=")) {
                        ImsStringArrryOneChildTitle = s.substring(6);
                        try {
                            ImsStringArrryOneChildTitle =
                                    URLDecoder.decode(ImsStringArrryOneChildTitle, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (s.startsWith("desc=")) {
                        ImsStringArrryTwoChildDesc = s.substring(5);
                        try {
                            ImsStringArrryTwoChildDesc =
                                    URLDecoder.decode(ImsStringArrryTwoChildDesc, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (s.startsWith("imageUrl=")) {
                        ImsStringArrryThreeChildImgurl = s.substring(9);
                    } else if (s.startsWith("wechatLink=")) {
                        // The Base64 text is decoded with the DEFAULT flags, and the bytes are
                        // turned into a string with the platform charset.
                        ImsStringArrryFourChildweChatUrl = s.substring(11);
                        ImsStringArrryFourChildweChatUrl = new String(
                                Base64.decode(ImsStringArrryFourChildweChatUrl.getBytes(),
                                        Base64.DEFAULT));
                    } else if (s.startsWith("weiboLink=")) {
                        ImsStringArrryFiveChildweiboUrl = s.substring(10);
                        ImsStringArrryFiveChildweiboUrl = new String(
                                Base64.decode(ImsStringArrryFiveChildweiboUrl.getBytes(),
                                        Base64.DEFAULT));
                    }
                }
                // The dialog is shown after the static share fields are filled, regardless of
                // which parameters were present.
                ShareDialog shareDialog = new ShareDialog(NewWebViewActivity.this, "3");
                shareDialog.show();
                return true;
            }
            // 微信H5支付交给系统处理
            else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            }
            // Returning false lets the WebView load every URL that matched none of the markers.
            return false;
        }

        @Override public void onReceivedError(WebView webView, WebResourceRequest resourceRequest,
                WebResourceError resourceError) {
            // The resource error is only logged, and the default handling then continues.
            Log.debug("NewWebViewActivity",
                    "NewWebViewActivity onReceivedError view = " + webView + " ,request ="
                            + " " + resourceRequest + " , error = " + resourceError.toString());
            super.onReceivedError(webView, resourceRequest, resourceError);
        }

        /**
         * The older overload only logs and does not call super.
         */
        @Override public void onReceivedError(WebView webView, int errorCode, String description,
                String failingUrl) {
            Log.debug("NewWebViewActivity",
                    "NewWebViewActivity onReceivedError view = " + webView + " ,errorCode = "
                            + errorCode + " , description = " + description + " ,failingUrl = "
                            + failingUrl);
        }

        @Override public void onReceivedSslError(WebView webView,
                SslErrorHandler sslErrorHandler, SslError sslError) {
            Log.debug("NewWebViewActivity",
                    "NewWebViewActivity onReceivedSslError webView = " + webView
                            + " ,sslErrorHandler = " + sslErrorHandler.toString() + " ,"
                            + " sslError = " + sslError.toString());
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }

        /**
         * Runs for each navigation, including the first load, before the new page can call the
         * bridge.
         */
        @Override public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
            // appPage is recomputed here against loadUrl, so identity data the bridge returns
            // matches the page that is loading.
            appPage = isAppPage(s, loadUrl);
            // When online, a fresh bridge is registered and then the kept instance under the same
            // name, so the kept instance is registered last.
            if (mNetUtil.isNetworkAvailable()) {

                webView.addJavascriptInterface(new AndroidtoJs(), "Jegotrip");//将AndroidtoJs类对象映射到js的Jegotrip对象
                if (androidtoJs == null) {
                    androidtoJs = new AndroidtoJs();
                }
                webView.addJavascriptInterface(androidtoJs, "Jegotrip");
            }
            // The started URL is stored synchronously with commit. After a restart without a
            // network, getValue reloads it.
            mSharedPreferences.edit().putString("newgowebviewurl", s).commit();

            if (TextUtils.isEmpty(LocalSharedPrefsUtil.getThridPage(NewWebViewActivity.this))) {
                if (!s.contains("jegotrip")) {
                    thirdNoticeLayout.setVisibility(View.VISIBLE);
                    tvThirdNotice.setText(getString(R.string.to_thrid_notice_left) + getHost(s)
                            + getString(R.string.to_thrid_notice_right));
                }
            }
            // The bar is reset for each page start. onProgressChanged then advances it and hides
            // it at 100.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }
        }

        @Override public void onPageFinished(WebView view, String url) {
            // Network images are unblocked again here, and the bridge is re-registered even when
            // offline.
            super.onPageFinished(view, url);
            webView.getSettings().setBlockNetworkImage(false);//加载图片
            if (mNetUtil.isNetworkAvailable()) {
                if (androidtoJs == null) {
                    androidtoJs = new AndroidtoJs();
                }
            }
            webView.addJavascriptInterface(androidtoJs, "Jegotrip");
            mSharedPreferences.edit().putString("newgowebviewurl", url).commit();
            // The close button appears only when there is WebView history, because back already
            // closes the page otherwise.
            if (webView.canGoBack()) {
                tvClose.setVisibility(View.VISIBLE);
            } else {
                tvClose.setVisibility(View.GONE);
            }
        }

        /**
         * Adds no interception and defers to the default behavior.
         */
        @Override public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    /**
     * 跳转登录界面
     */
    private void gotoLogin() {
        UIHelper.login(NewWebViewActivity.this);
    }

    /**
     * 拨打电话
     */
    private void gotoTel(String url) {
        // Removes the "tel:" prefix, so tel:123 dials 123. The page is closed right after dialing.
        String number = url;
        number = number.replace("tel:", "");
        Tools.dial(NewWebViewActivity.this, number);
        finish();
    }

      /**
       * Returns the URL's host, or an empty string when java.net.URL rejects the text. For
       * example, abc has no protocol and gives "".
       */
      public static String getHost(String url) {
        String host = "";
        try {
            URL uri = new URL(url);
            host = uri.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }

    /**
     * 是否为应用自己的页面: 与 H5 地址、服务器地址或应用打开的地址同协议同主机
     */
    public static boolean isAppPage(String url, String openedUrl) {
        // Empty input is not an app page.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        // The page counts as the app's own when it matches any of three bases: the H5 base, the
        // server base or the address this activity was opened with. A null base is treated as "".
        for (String base : new String[] { GlobalVariable.WEBLIFE.h5BaseUrl, GlobalVariable.HTTP.baseUrl,
                openedUrl }) {
            Uri app = Uri.parse(base == null ? "" : base);
            if (page.getHost() != null && page.getHost().equalsIgnoreCase(app.getHost())
                    && page.getScheme() != null && page.getScheme().equalsIgnoreCase(app.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 图片上传回调
     */
    private class NewWebChromeClient extends WebChromeClient {
        // Android 5.0以下选择文件
        public void setUploadMessage(ValueCallback<Uri> uploadMsg) {
            // Helper entry points that store the single-file callback and open the image chooser,
            // the same as the override below.
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        /**
         * The accept type passed in is ignored, and the chooser opens for images regardless.
         */
        public void setUploadMessageWithType(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        //处理拍照上传 openFileChooser Android 4.1
        @Override public void openFileChooser(ValueCallback<Uri> uploadMsg,
                String acceptType, String capture) {

            // acceptType and capture are ignored here, so the picker is the same image chooser.
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // 5.0以上选择文件
        @Override public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> uploadMsg,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer uploadMsg. fileChooserParams is
            // not read, so any file input gets the image chooser.
            uploadMessageAboveL = uploadMsg;
            openImageChooserActivity();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        /**
         * Title priority is the intent title, then the page title, then the uri title. If all are
         * empty, the text is left unchanged.
         */
        @Override public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(titleString)) {
                tvTitle.setText(titleString);
            } else if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else if (!TextUtils.isEmpty(opentitle)) {
                tvTitle.setText(opentitle);
            }
        }

        /**
         * Below 100 the bar tracks progress. At 100 it is hidden until the next page start or
         * loadPageSwitch shows it again.
         */
        @Override public void onProgressChanged(final WebView webView, int newProgress) {
            if (newProgress < 100) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * web js 调用native
     */
    public class AndroidtoJs {
        File cacheFile = null;

        /**
         * 点击事件统计
         */
        @JavascriptInterface public void aliLoghubClickEvent(String info) {
            AliDatasTatisticsUtil.clickEvent(info);
        }

        /**
         * 页面事件统计
         */
        @JavascriptInterface public void aliLoghubPageEvent(String info) {
            AliDatasTatisticsUtil.pageEvent(info);
        }

        /**
         * 查看并分享文章图片
         */
        @JavascriptInterface public void articlePictureShareResp(String info) {
            WatchPictureActivity.start(NewWebViewActivity.this, info);
        }

        /**
         * 获取设备信息
         */
        @JavascriptInterface public String deviceInfo() {
            // Builds JSON with the OS release, the app version and a device id that is blank
            // outside app pages. If a put throws after construction, the partly filled object is
            // still returned.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("os", Build.VERSION.RELEASE);
                jsonObject.put("ver", UIHelper.getVersionName(mContext));
                // The device id is included only while appPage holds for the current page.
                jsonObject.put("deviceId", appPage ? DeviceUtil.getDeviceId(mContext) : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // jsonObject is null only when its construction failed, and then an empty string is
            // returned.
            if (jsonObject == null) {
                return "";
            }
            return jsonObject.toString();
        }

        /**
         * 登录
         */
        @JavascriptInterface public void userLogin() {
            gotoLogin();
        }

        //H5拨打电话
        @JavascriptInterface @SuppressLint("MissingPermission")
        public void gotoPhoneCall(String phone) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }

        /**
         * Returns the text produced by HttpRequestUitls.sign to the page.
         */
        @JavascriptInterface public String jtpSign() {
            return HttpRequestUitls.sign();
        }

        /**
         * Reports the state and connection type recorded in getValue. getStatusNet does not change
         * them.
         */
        @JavascriptInterface public String networkState() {
            StateBean stateBean = new StateBean();
            stateBean.setState(state);
            stateBean.setNetwork(netWorkState);
            return new Gson().toJson(stateBean);
        }

        @JavascriptInterface public void goOrderList() {
            // A logged-in user gets the RN order page, and others get the login screen. In both
            // cases this page then closes.
            if (SysApplication.getInstance().isLogin()) {
                OpenRnActivity.OpenRn(mContext, "myorderpage", "{}");
            } else {
                UIHelper.login(mContext);
            }
            finish();
        }

        /**
         * 支付
         */
        @JavascriptInterface public void pay(String json) {
            // backUrl is read but does not affect the payment launch.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String orderId = jsonObject.optString("orderId");
                String backUrl = jsonObject.optString("backUrl");
                // Payment starts only with a non-empty orderId. The order-list refresh event is
                // posted before PayTripOrderActivity opens with the id under orderNo.
                if (!TextUtils.isEmpty(orderId)) {
                    EventBus.getDefault().post(new RefreshOtherOrderList());
                    Intent intent =
                            new Intent(NewWebViewActivity.this, PayTripOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface public void goBack() {
            finish();
        }

        /**
         * webview 窗口 /消息状态
         */
        @JavascriptInterface public void webViewStatus(String json) {
            // Malformed JSON and non-numeric status values throw inside the try and are only
            // logged.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("status");
                // A missing status gives "", which makes parseInt throw, so nothing happens.
                int statusint = Integer.parseInt(status);
                if (statusint >= 1000) {
                    toGoPhoneStatus(statusint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 唤起电话框， 唤起到电话模块
         */
        @JavascriptInterface public void makeCall(String json) {
            // A missing phone field passes "" to CalloutOneKey.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String phone = jsonObject.optString("phone");
                CalloutOneKey.getInstance(phone, NewWebViewActivity.this).callout();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 通知各页面刷新
         */
        @JavascriptInterface public void refreshTripHomeHeadView() {
            // Posts four refresh events for other screens.
            UIHelper.info("=====refreshTripHomeHeadView===");
            EventBus.getDefault().post(new RefreshFlag());
            EventBus.getDefault().post(new HtmlPaySuccess());
            EventBus.getDefault().post(new RefreshOtherOrderList());
          
            // This activity receives RefreshNewWebViewActivityBean in refreshView and finishes, so
            // every registered instance closes, including the caller.
            EventBus.getDefault().post(new RefreshNewWebViewActivityBean());
        }

        /**
         * webview打开新的页面
         */
        @JavascriptInterface public void openWeb(String json) {
            // Opens another instance of this activity for the addr field. The hasTitle field
            // decides which title it gets.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String url = jsonObject.optString("addr");
                String hasTitle = jsonObject.optString("hasTitle");
                String title = jsonObject.optString("title");
                // A title containing a malformed % sequence makes decode throw, and the catch
                // skips the navigation.
                title = URLDecoder.decode(title, "UTF-8");
                // "0" passes the page's title, which shows the toolbar unless it is one of the
                // hiding titles. "1" passes title_js_url, which getValue hides. Other values open
                // nothing.
                if (!TextUtils.isEmpty(hasTitle)) {
                    if (hasTitle.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(NewWebViewActivity.this, NewWebViewActivity.class);
                        intent.putExtra(urlFlag, url);
                        intent.putExtra(titleFlag, title);
                        startActivity(intent);
                    } else if (hasTitle.equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(NewWebViewActivity.this, NewWebViewActivity.class);
                        intent.putExtra(urlFlag, url);
                        intent.putExtra(titleFlag, getString(R.string.title_js_url));
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 兑换成功回调
         */
        @JavascriptInterface public void exSuccess(String info) {
            UIHelper.info("exSuccess  " + info);
            // The match is by substring, so any info containing the digit 2, such as "12",
            // triggers the follow-up queries.
            if (!TextUtils.isEmpty(info) && info.contains("2")) {
                // The register timer starts only for a logged-in user. The phone-info query and
                // the list refresh run either way.
                if (SysApplication.getInstance().getLoginUser() != null) {
                    CyvabexManager.getInstance().registerTimer.startRegisterJC();
                }
                CallLogic.queryShowPhoneInfo(new ShowPhoneInfoCallback(NewWebViewActivity.this));
                getLeftList("2");
            }
        }

        /**
         * 通知RN页面刷新
         */
        @JavascriptInterface public void refreshRnPage(String info) {
            UIHelper.info("NewWebViewActivity refreshRnPage json = " + info);
            JegoTripRN.sendEvent("refreshRnPage", info);
        }

        /**
         * 弹出分享框，分享结果回调给H5
         */
        @JavascriptInterface public void share(String share) {
            // Decodes title and desc, stores the callback name, and fills the shared Constants
            // fields before posting message 1. The link is written to both shareDomain and
            // shareExtraTwo.
            try {
                JSONObject jsonObject = new JSONObject(share);
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String link = jsonObject.optString("url");
                String pic = jsonObject.optString("pic");
                title = URLDecoder.decode(title, "UTF-8");
                desc = URLDecoder.decode(desc, "UTF-8");
                // getShareState later calls this function name with the share result code.
                fnmethodName = jsonObject.optString("fn");

                Constants.shareDomain = link;
                Constants.shareExtraThree = title;
                Constants.shareExtraFour = desc;
                Constants.shareExtraFive = pic;
                Constants.shareExtraTwo = link;

                // The UI part of sharing is handed off to handler, so this bridge method does not
                // show the dialog itself.
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 未登录时跳转登录
         */
        @JavascriptInterface public void duibaLogin() {
            // Opens the login screen only when no user is logged in, and otherwise does nothing.
            if (SysApplication.getInstance().getLoginUser() == null) {
                UIHelper.login(mContext);
            }
        }

        @JavascriptInterface public void shareWithFun(String json) {
            Log.debug("shareWithFun", json);
        }

        /**
         * 获取地理位置
         */
        @JavascriptInterface public String getLocalInfo() {
            // City and country are URL-encoded, with null becoming "". Coordinates are plain text,
            // so a missing one becomes the string "null".
            try {
                LocationBean locationBean = new LocationBean();
                locationBean.setCity(URLEncoder.encode(SysApplication.getInstance().getCurrentCity() == null
                        ? "" : SysApplication.getInstance().getCurrentCity(), "UTF-8"));
                locationBean.setCountry(URLEncoder.encode(SysApplication.getInstance().getCurrentCountry() == null
                        ? "" : SysApplication.getInstance().getCurrentCountry(), "UTF-8"));
                // String concatenation turns a null coordinate into the text null rather than an
                // empty value.
                locationBean.setLat(SysApplication.getInstance().getCurrentLatitude() + "");
                locationBean.setLon(SysApplication.getInstance().getCurrentLongitude() + "");
                return new Gson().toJson(locationBean);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取账户信息
         */
        @JavascriptInterface public String getAccountInfo() {
            // Returns open id, icon and nickname for a logged-in user, or three empty strings when
            // logged out.
            String userInfo = "";
            try {
                ThirdGetJegoTripAccountInfo jegoTripUserInfo =
                        new ThirdGetJegoTripAccountInfo();
                if (SysApplication.getInstance().getLoginUser() != null) {
                    jegoTripUserInfo.setId(SysApplication.getInstance().getLoginUser().getOpen_id());
                    jegoTripUserInfo.setIcon(SysApplication.getInstance().getLoginUser().getIcon());
                    jegoTripUserInfo.setName(SysApplication.getInstance().getLoginUser().getNick_Name());
                } else {
                    jegoTripUserInfo.setId("");
                    jegoTripUserInfo.setIcon("");
                    jegoTripUserInfo.setName("");
                }
                userInfo = new Gson().toJson(jegoTripUserInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userInfo;
        }

        /**
         * 获取用户信息; 应用自己的页面之外按未登录返回
         */
        @JavascriptInterface public String getUserInfo() {
            String userInfo = "";
            try {
                JegoTripUserInfo jegoTripUserInfo = new JegoTripUserInfo();
                // Identity fields are filled only when a user is logged in and the current page is
                // an app page. Otherwise user code, token and operator are blank and the other
                // identity fields stay unset.
                if (SysApplication.getInstance().getLoginUser() != null && appPage) {
                    jegoTripUserInfo.setUserCode(SysApplication.getInstance().getLoginUser().getAccountid());
                    jegoTripUserInfo.setToken(SysApplication.getInstance().getLoginUser().getToken());
                    jegoTripUserInfo.setMobile(SysApplication.getInstance().getLoginUser().getMobile());
                    jegoTripUserInfo.setUserId(SysApplication.getInstance().getLoginUser().getUid());
                    jegoTripUserInfo.setOperator(SysApplication.getInstance().getLoginUser().getOperator());
                    jegoTripUserInfo.setDeviceId(DeviceUtil.getPhoneDeviceId(mContext));
                } else {
                    jegoTripUserInfo.setUserCode("");
                    jegoTripUserInfo.setToken("");
                    jegoTripUserInfo.setOperator("");
                }
                // The same rule as loadPageSwitch applies: uppercase, then drop the first
                // character, so v5.2.1 becomes 5.2.1. An empty version makes substring throw, and
                // an empty string is returned.
                String versionName = UIHelper.getVersionName(mContext).toUpperCase();
                String mVersion = versionName.substring(1, versionName.length());
                jegoTripUserInfo.setOs("android" + android.os.Build.VERSION.RELEASE);
                jegoTripUserInfo.setDevice(android.os.Build.DEVICE);
                jegoTripUserInfo.setChannel(WalleChannelReader.getChannel(mContext));
                jegoTripUserInfo.setAppVer(mVersion);
                userInfo = new Gson().toJson(jegoTripUserInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userInfo;
        }

        /**
         * 选择tab栏目
         */
        @JavascriptInterface public void selectTab(String index) {
            // A missing index field gives "", which toGoBottomActivity maps to its default tab
            // value.
            try {
                JSONObject jsonObject = new JSONObject(index);
                String currentIndex = jsonObject.optString("index");
                toGoBottomActivity(currentIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置通话状态
         */
        @JavascriptInterface public void setVoidCassState() {
            try {
                Intent intent = new Intent(NewWebViewActivity.this, PhonePowerSettingActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置二级号码
         */
        @JavascriptInterface public void setSecondNumber() {
            try {
                Intent intent = new Intent(NewWebViewActivity.this, CallOutShowNumSettingActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转原生页面
         */
        @JavascriptInterface public void openNativePage(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String funType = jsonObject.optString("funType");
                JSONObject funParams = jsonObject.optJSONObject("funParams");
                // Only funType is forwarded. The parsed funParams is not passed, and the params
                // argument is "".
                JsSkipUtil.skipToTask(funType, "", NewWebViewActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 按url跳转页面
         */
        @JavascriptInterface public void openPage(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String objectType = jsonObject.optString("url");
                Log.debug("JsSkipUtil", jsonObject.toString());
                // The url field is used as the task type, and the whole JSON is forwarded as its
                // parameters.
                JsSkipUtil.skipToTask(objectType, jsonObject.toString(), NewWebViewActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到价格页
         */
        @JavascriptInterface public void goOnSellFlow(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Only product_id comes from the page. The country entity is filled with fixed
                // values.
                String productId = jsonObject.optString("product_id");

                RoamingCountryEntity roamingCountryEntity = new RoamingCountryEntity();
                roamingCountryEntity.setCountry_id("国漫特惠");
                roamingCountryEntity.setTel_area_code("");
                // The price page is reached through an implicit action intent with the fixed
                // country entity attached.
                Intent intent = new Intent("action.com.cmi.jegotrip.NEWPRICE");
                Bundle bundle = new Bundle();
                bundle.putString("fromactivity", "homefragment");
                bundle.putParcelable("country", roamingCountryEntity);
                bundle.putString("product_id", productId);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享二级号码弹层
         */
        @JavascriptInterface public void shareSecondNumber(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing field yields "", replacing the single-space defaults.
                picNumber = jsonObject.optString("number");
                picRegion = jsonObject.optString("region");
                picStartTime = jsonObject.optString("startTime");
                picEndTime = jsonObject.optString("endTime");
                fnmethodName = jsonObject.optString("fn");

                // Only the region is URL-decoded. Number and times are kept as sent.
                picRegion = URLDecoder.decode(picRegion, "UTF-8");

                Message message = Message.obtain();
                message.what = 4;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 切换到电话tab
         */
        @JavascriptInterface public void openRcsVoice() {
            try {
                // Switches to the phone tab through an explicit broadcast to TabSelectReceiver,
                // then closes this page.
                Intent intent = new Intent("android.intent.action.TAB_SELECT");
                intent.putExtra("tab_change_source", NewWebViewActivity.class.getName());
                intent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
                intent.setComponent(new ComponentName("com.ellevan.jegotrip",
                        "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
                sendBroadcast(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface public void settingNumber() {
            Log.debug("LifeFragment", "settingNumber");
        }

        /**
         * 打开RN页面
         */
        @JavascriptInterface public void openRnPage(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String funType = jsonObject.optString("funType");
                String funParams = jsonObject.optString("funParams");
                OpenRnActivity.OpenRn(NewWebViewActivity.this, funType, funParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享图片，参数可为base64图片数据
         */
        @JavascriptInterface public void sharePicture(final String str) {
            // A data-URI image is handed to PictureSaveTask on a new thread.
            if (str.startsWith("data")) {
                new Thread(new PictureSaveTask(this, str)).start();
            }
            // The share dialog opens right away, without waiting for that thread to finish.
            ShareDialog dialog = new ShareDialog(NewWebViewActivity.this, "1000");
            dialog.setItemClickCall(new SharePictureCallback(this, str, dialog));
            dialog.show();
        }

        /**
         * 获取用户资产查询地址; 应用自己的页面之外返回空
         */
        @JavascriptInterface public String getNumberCurrencyUrl() {
            String httpUrl = "";
            // Outside app pages this returns "" before any token is used.
            if (!appPage) {
                return httpUrl;
            }
            // A logged-in user gets the asset URL with the token in its query. Otherwise the login
            // screen opens and "" is returned.
            if (SysApplication.getInstance().getLoginUser() != null) {
                User user = SysApplication.getInstance().getLoginUser();
                httpUrl = GlobalVariable.HTTP.baseUrl
                        + "api/service/user/v1/getUserAssets?token="
                        + user.getToken()
                        + "&lang=zh_cn";
            } else {
                UIHelper.login(mContext);
            }
            return httpUrl;
        }

        /**
         * 分享小程序
         */
        @JavascriptInterface public void shareWxapp(String str) {
            ShareDialog.shareMiniProgram(NewWebViewActivity.this, str);
        }

        /**
         * 跳转至流量资费规则说明
         */
        @JavascriptInterface public void openTariffRulePage(String jsonData) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String countryCode = jsonObject.optString("countryCode");
                String countryName = jsonObject.optString("countryName");
                TrafficTariffActivity.start(NewWebViewActivity.this, countryCode, countryName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转至订单详情页
         */
        @JavascriptInterface public void payTraffic(String jsonData) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String orderId = jsonObject.optString("orderId");
                String backUrl = jsonObject.optString("backUrl");
                UIHelper.info("===payTraffic===orderId==" + orderId);
                UIHelper.info("===payTraffic===backUrl==" + backUrl);
                // Nothing happens without an orderId. An empty backUrl is sent as an explicit ""
                // extra.
                if (!TextUtils.isEmpty(orderId)) {
                    EventBus.getDefault().post(new RefreshOtherOrderList());
                    Intent intent = new Intent();
                    intent.putExtra("number_code", orderId);
                    // Both branches open NewOrderDetailActivity with the order id under
                    // number_code and differ only in the backUrl extra.
                    if (TextUtils.isEmpty(backUrl)) {
                        intent.putExtra("backUrl", "");
                        intent.setClass(NewWebViewActivity.this, NewOrderDetailActivity.class);
                        startActivity(intent);
                    } else {
                        intent.putExtra("backUrl", backUrl);
                        intent.setClass(NewWebViewActivity.this, NewOrderDetailActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 打开来电/拨号页面
         */
        @JavascriptInterface public void unifiedAccessToCallNumber(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String phone = jsonObject.optString("phone");
                // optBoolean returns false when the field is absent.
                boolean isPhoneNumber = jsonObject.optBoolean("isPhoneNumber");
                Intent intent = new Intent(NewWebViewActivity.this, PhoneCalledActivity.class);
                intent.putExtra("isPhoneNumber", isPhoneNumber);
                intent.putExtra("phone", phone);
                startActivity(intent);
                // The screen slides in from the bottom instead of using the default transition.
                overridePendingTransition(R.anim.slide_to_top_in, R.anim.slide_to_bottom_out);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 起终点导航
         */
        @JavascriptInterface public void distanceNavigation(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Coordinates are stored as sent, and only the two location names are URL-decoded.
                dstartLat = jsonObject.optString("startLat");
                dstartLon = jsonObject.optString("startLon");
                dstartLocation = jsonObject.optString("startLocation");
                dendLat = jsonObject.optString("endLat");
                dendLon = jsonObject.optString("endLon");
                dendLocation = jsonObject.optString("endLocation");

                // A malformed % sequence makes decode throw, so message 2 is not posted.
                dstartLocation = URLDecoder.decode(dstartLocation, "UTF-8");
                dendLocation = URLDecoder.decode(dendLocation, "UTF-8");

                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface public void userNavigation(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                uendLat = jsonObject.optString("endLat");
                uendLon = jsonObject.optString("endLon");
                uendLocation = jsonObject.optString("endLocation");

                uendLocation = URLDecoder.decode(uendLocation, "UTF-8");
                // The start point is the current position and city as text, so a missing value
                // becomes "null".
                ulatFrom = SysApplication.getInstance().getCurrentLatitude() + "";
                ulntFrom = SysApplication.getInstance().getCurrentLongitude() + "";
                unameFrom = SysApplication.getInstance().getCurrentCity() + "";

                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取app配置环境地址
         */
        @JavascriptInterface public String getAppConfigInfo() {
            String apConfig = "";
            try {
                AppConfigInfo configInfo = new AppConfigInfo();
                configInfo.setServer_url(GlobalVariable.WEBLIFE.h5BaseUrl.substring(0,
                        GlobalVariable.WEBLIFE.h5BaseUrl.length() - 1));
                configInfo.setSign_url(GlobalVariable.HTTP.baseUrl.substring(0,
                        GlobalVariable.HTTP.baseUrl.length() - 1));
                apConfig = new Gson().toJson(configInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return apConfig;
        }

        /**
         * Gives code that holds this bridge access to the enclosing activity.
         */
        NewWebViewActivity getActivity() {
            return NewWebViewActivity.this;
        }
    }

    /**
     * Returns the action bar height in pixels for the activity's theme, or the app's default
     * dimension if the theme does not define it.
     */
    public int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        int actionBarResId = 0;
        // AppCompat activities resolve the support library attribute, and others resolve the
        // framework one.
        if (activity instanceof AppCompatActivity) {
            actionBarResId = R.attr.actionBarSize;
        } else {
            actionBarResId = android.R.attr.actionBarSize;
        }
        // complexToDimensionPixelSize converts the theme value with the display metrics, so 56dp
        // at density 3 gives 168 px.
        if (activity.getTheme().resolveAttribute(actionBarResId, tv, true)) {
            actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        } else {
            // The fallback dimension is floored to whole pixels.
            actionBarHeight = (int) Math.floor(
                    activity.getResources().getDimension(R.dimen.default_actionbar_height));
        }
        return actionBarHeight;
    }

    @Override public Resources getResources() { // 固定使用默认配置
        // setToDefaults sets fontScale to 1, and this runs on every call, so the system font-size
        // setting does not enlarge text in this activity.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    // 收到通知后关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(RefreshNewWebViewActivityBean refreshNewWebViewActivityBean) {
        // Posted by refreshTripHomeHeadView and toGoBottomActivity. Each registered instance
        // finishes when it arrives.
        finish();
    }

    /**
     * 分享结果回调给H5
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getShareState(ShareEntity event) {
        // Calls the page function stored by share or shareSecondNumber. For example, fn onShare
        // with code 0 runs javascript:onShare('0').
        webView.evaluateJavascript("javascript:" + fnmethodName + "('" + event.getCode() + "')",
                new ValueCallback<String>() {
                    @Override public void onReceiveValue(String s) {
                        //js返回的结果
                    }
                });
    }

    /**
     * h5通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(PageRefreshBean pageRefreshBean) {
        // Rebuilds and reloads the page with fresh parameters, such as the current token and
        // location.
        loadPageSwitch();
    }

    /**
     * 网络改变通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusNet(NetStatus netStatus) {
        // When the network returns, cached content is used where available and the page reloads.
        if (netStatus.isStatus()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            loadPageSwitch();
        } else {
            // When the network is lost, only the cache mode changes and the current page stays.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    /**
     * 登录成功后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataAfterLogin(LoginSuccessEvent event) {
        // Acts only for a logged-in user on a page whose loadUrl contains "duiba".
        if (SysApplication.getInstance().getLoginUser() == null) {
            return;
        }
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        // Builds the logon-free request from the token and the duiba index URL, passes it through
        // HttpRequestUitls.main, and fetches it with a callback that holds this activity.
        if (loadUrl.contains("duiba")) {
            SysApplication.getInstance().getLoginUser();
            String token = SysApplication.getInstance().getLoginUser().getToken();
            String loginUrl = GlobalVariable.HTTP.baseUrl
                    + "api/duiba/v1/mall/logonFree?token="
                    + token
                    + "&url="
                    + GlobalVariable.WEBLIFE.duibaIndexUrl;
            // The GET goes through OkHttpUtils and DuibaLoginCallback receives the result.
            OkHttpUtils.get()
                    .url(HttpRequestUitls.main(loginUrl))
                    .build()
                    .execute(new DuibaLoginCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnEvent(RnEvent event) {
        // Reacts only to RefreshComment events sent from travelevaluate.
        if (event.eventName.equals("RefreshComment") && event.from.equals("travelevaluate")) {
            // With no callback name the page reloads directly. Otherwise the named page function
            // runs first, and the reload happens when its result comes back.
            if (event.callbackName.equals("")) {
                loadPageSwitch();
            } else {
                webView.evaluateJavascript("javascript:" + event.callbackName + "()",
                        new ValueCallback<String>() {
                            @Override public void onReceiveValue(String s) {
                                //js返回的结果
                                loadPageSwitch();
                            }
                        });
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        // The isRegistered check is needed because onStart runs each time the activity returns to
        // the foreground, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Page start and end tracking are paired in onResume and onPause, both keyed by loadUrl.
        UMPagesUtil.onPageEndWithPause(this, "", "H5页面填入URL链接:" + loadUrl);
    }

    @Override protected void onResume() {
        super.onResume();
        // Registering the bridge again on each resume keeps the "Jegotrip" name mapped to the kept
        // instance.
        if (androidtoJs == null) {
            androidtoJs = new AndroidtoJs();
        }
        webView.addJavascriptInterface(androidtoJs, "Jegotrip");
        UMPagesUtil.onPageStartWithResume(this, "", "H5页面填入URL链接:" + loadUrl);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override protected void onStop() {
        // The keyboard is hidden using the title view's window token before the activity stops.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        imm.hideSoftInputFromWindow(tvTitle.getWindowToken(), 0);
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means events keep arriving while the activity is stopped but still
        // alive.
        EventBus.getDefault().unregister(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isGoBack is set, finish is requested, but the checks below still run for this key.
        if (isGoBack) {
            finish();
        }
        // Back first walks the WebView history. With no history it falls through to normal back
        // handling. Other keys use the default behavior.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow hides the keyboard and posts HideKeyboardTask 100 ms later. It consumes
        // the event without the default up handling.
        if (id == android.R.id.home) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            imm.hideSoftInputFromWindow(tvTitle.getWindowToken(), 0);
            // The delay gives the keyboard hide request time to take effect before the task runs.
            new Handler().postDelayed(new HideKeyboardTask(this), 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void onActivityResultAboveL(int requestCode,
            int resultCode, Intent intent) {
        // Does nothing unless this is the chooser request and a multi-file callback is waiting.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        // A cancelled pick leaves results null, which still has to be delivered so the page's file
        // input can be used again.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-selection fills one Uri per clip item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a single data string is present, it replaces the clip results with a
                // one-element array.
                if (dataString != null) results = new Uri[] { Uri.parse(dataString) };
            }
        }
        // The callback is answered once and then cleared, so a late result cannot reach an old
        // request.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    private void openImageChooserActivity() {
        // Limited to openable images, and the user picks the app through a chooser titled Image
        // Chooser.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK gets every result first, before the file-chooser handling.
        super.onActivityResult(requestCode, resultCode, data);
        // ShareUtils receives all request codes, not just the file chooser's.
        ShareUtils.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A chooser result with no pending callback is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The multi-file callback takes priority. The single-file one gets the data uri, or
            // null when cancelled or when no data came back.
            if (uploadMessageAboveL != null) {
                // 接收图片
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                // The single callback is cleared after delivery, just like the multi-file one.
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @OnClick(R.id.tv_close) public void onViewClicked() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTaskCentral(TaskCentralResp event) {
        // Skips the refresh when the WebView is gone or no page address was given.
        if (webView == null || TextUtils.isEmpty(loadUrl)) {
            return;
        }
        // Runs the page's JSRefreshCallBack through a javascript: URL.
        webView.loadUrl("javascript:JSRefreshCallBack()");
    }

    @OnClick(R.id.ig_thrid_page_delete) public void toCancel() {
        // Hides the notice for the current page.
        thirdNoticeLayout.setVisibility(View.GONE);
        // Storing "off" makes the preference non-empty, so onPageStarted stops showing the notice
        // on later pages.
        LocalSharedPrefsUtil.setThridPage("off", NewWebViewActivity.this);
    }

    /**
     * 切换首页的tab
     * '0'为出行，'1'为生活，'2'为流量，'3'为语音通话,'4'为个人中心
     */
    public void toGoBottomActivity(String index) {
        // Maps "0" to "4" onto tab constants. Any other value, including "", keeps the raw value
        // 2.
        int selectIndex = 2;
        if (index.equals("0")) {
            selectIndex = BottomTabsActivity.TAB_TRAFFIC;
        } else if (index.equals("1")) {
            selectIndex = BottomTabsActivity.TAB_LIFE;
        } else if (index.equals("2")) {
            selectIndex = BottomTabsActivity.TAB_FLOW;
        } else if (index.equals("3")) {
            selectIndex = BottomTabsActivity.TAB_PHONE;
        } else if (index.equals("4")) {
            selectIndex = BottomTabsActivity.TAB_ACCOUNT;
        }
        // This close event also reaches this activity, so every registered instance closes before
        // the broadcast switches the tab.
        EventBus.getDefault().post(new RefreshNewWebViewActivityBean());
        Intent intent = new Intent("android.intent.action.TAB_SELECT");
        intent.putExtra("tab_change_source", NewWebViewActivity.class.getName());
        intent.putExtra("tab_index", selectIndex);
        intent.setComponent(new ComponentName("com.ellevan.jegotrip",
                "com.ellevan.jegotrip.recevier.TabSelectReceiver"));
        sendBroadcast(intent);
        finish();
    }

    /**
     * 加载指定地址
     */
    public void toWeb(String url) {
        // Ignores the call when the WebView is gone or the address is empty.
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }
}
