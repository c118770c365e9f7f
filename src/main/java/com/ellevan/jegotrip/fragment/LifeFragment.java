/*
 * Hosts an in-app web page in a Tencent X5 WebView and connects it to native screens. onCreateView
 * configures the WebView once. When online it builds the start URL with version, token, location
 * and device parameters; when offline it reloads the last URL saved in preferences, from cache
 * only. Pages talk back in two ways: through special URLs caught in shouldOverrideUrlLoading, and
 * through methods on the AndroidtoJs object registered as "Jegotrip". Bridge methods that need a
 * dialog store their arguments in fields and post a message to handler, which shows the dialog.
 * EventBus events for network changes, refreshes, logout and share results either reload the page
 * or call back into it.
 */
package com.ellevan.jegotrip.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.MapListDialog;
import com.ellevan.jegotrip.entity.JegoTripUserInfo;
import com.ellevan.jegotrip.entity.LocationBean;
import com.ellevan.jegotrip.entity.LogoutBean;
import com.ellevan.jegotrip.entity.NetStatus;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.PageRefreshBean;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.ShareEntity;
import com.ellevan.jegotrip.entity.StateBean;
import com.ellevan.jegotrip.entity.ThirdGetJegoTripAccountInfo;
import com.ellevan.jegotrip.myaccount.activity.AllOrderActivity;
import com.ellevan.jegotrip.myaccount.activity.PayTripOrderActivity;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.CallOutShowNumSettingActivity;
import com.ellevan.jegotrip.ui.NewPackageDetailActivity;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.PhotoHandleUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.sdk.WebViewDatabase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单\周边
 */
public class LifeFragment extends Fragment {
    private static final String TAG = "LifeFragment";
    @Bind(R.id.life_web)
    WebView lifeWeb;
    @Bind(R.id.rl_network)
    RelativeLayout rlNetWork;
    /**
     * Settings of lifeWeb, kept so the page-finished callback and network events can later change
     * image blocking and cache mode.
     */
    WebSettings settings;
    @Bind(R.id.progress_bar)
    ProgressBar mPB;
    @Bind(R.id.btn_load)
    Button btnLoad;
    /**
     * Inflated once and reused: onCreateView returns this same view on later calls, so the WebView
     * keeps its loaded page when the fragment's view is recreated.
     */
    private View mRootView;
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Reported to the page by networkState(): "0" when the network was available at the last
     * check, "1" when it was not.
     */
    private String state = "";
    /**
     * Connection type from NetUtil while online, empty while offline; also sent to the page by
     * networkState().
     */
    private String netWorkState = "";
    private AndroidtoJs androidtoJs;
    /**
     * Start and end of a route from distanceNavigation. The bridge writes these fields, then
     * handler reads them when it processes message 2.
     */
    private String dstartLat = "";
    private String dstartLon = "";
    private String dstartLocation = "";
    private String dendLat = "";
    private String dendLon = "";
    private String dendLocation = "";
    /**
     * End point from userNavigation, plus a start point taken from the current location; handler
     * reads these for message 3.
     */
    private String uendLat = "";
    private String uendLon = "";
    private String uendLocation = "";
    private String ulatFrom = "";
    private String ulntFrom = "";
    private String unameFrom = "";
    /**
     * Data from shareSecondNumber; the number and region are drawn onto the shared image when
     * handler gets message 4.
     */
    private String picNumber = " ";
    private String picRegion = " ";
    private String picStartTime = " ";
    private String picEndTime = " ";
    private String picFn = " ";
    private NetUtil mNetUtil;
    /**
     * Name of the page's JavaScript callback, supplied by share or shareSecondNumber;
     * getShareState calls it with the share result code.
     */
    private String fnmethodName;
    /**
     * Written on the UI thread in onPageStarted and read by getUserInfo on the bridge's calling
     * thread. volatile makes the latest value visible there. The user's token is only handed out
     * while this is true.
     */
    private volatile boolean appPage = true; // 当前页面是否为应用自己的页面, 每个页面开始加载时更新


    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any failure here is reported to analytics instead of propagating out of onCreate.
        try {
            super.onCreate(savedInstanceState);
            mContext = getActivity();
            Log.e(TAG, "onCreate");
        } catch (Exception ex) {
            MobclickAgent.reportError(getActivity(), ex.getMessage());
        }
    }

    @SuppressLint("JavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call builds and configures the view; later calls skip all setup and
        // return the cached root.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_life, null);
            ButterKnife.bind(this, mRootView);
            // The progress bar starts visible; MyWebChromeClient moves it and hides it when
            // progress reaches 100.
            mPB.setVisibility(View.VISIBLE);

            settings = lifeWeb.getSettings();
            settings.setLoadWithOverviewMode(true);// 保持内容不变，将内容缩放扩大到填满所有屏幕
            settings.setJavaScriptEnabled(true);// 是否可用js
            settings.setTextZoom(100);
            settings.setUseWideViewPort(true);// 设置可使用wide view port（类似于视窗的视点）
            // Marks requests from this view by appending " source/jegotrip" to the default user
            // agent.
            settings.setUserAgentString(settings.getUserAgentString() + " source/" + "jegotrip");// 设置ua标识
            settings.setDomStorageEnabled(true);// 支持 HTML5 本地存储
            mNetUtil = new NetUtil(getActivity());
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);//应用可以有缓存

            settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先加载可视页面
            // Images stay blocked until the first onPageFinished turns them back on, so text and
            // layout load first.
            settings.setBlockNetworkImage(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lifeWeb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            // The bridge object is exposed to page scripts as the global "Jegotrip"; every
            // registration in this class reuses the same instance.
            lifeWeb.setWebChromeClient(new MyWebChromeClient());
            lifeWeb.setWebViewClient(new LifeWebViewClient());
            if (androidtoJs == null) {
                androidtoJs = new AndroidtoJs();
            }
            lifeWeb.addJavascriptInterface(androidtoJs, "Jegotrip");
            // Any download link is handed to the system as an ACTION_VIEW intent instead of being
            // fetched by the WebView.
            lifeWeb.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // The "lifeurl" preferences hold the last page URL under "webviewurl", written on
            // every page start and finish.
            mSharedPreferences = getActivity().getSharedPreferences("lifeurl", Context.MODE_PRIVATE);
            // Online: default cache mode and a freshly built start URL. Offline: cache-only mode
            // and the last saved URL, or nothing at all if no URL was ever saved.
            if (mNetUtil.isNetworkAvailable()) {
                state = "0";
                netWorkState = mNetUtil.getConnectionType();
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认的缓存使用模式
                loadPageSwitch();
            } else {
                String h5Cache = mSharedPreferences.getString("webviewurl", "");
                netWorkState = "";
                settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);//不使用网络，只读取本地缓存数据
                state = "1";
                if (!TextUtils.isEmpty(h5Cache)) {
                    lifeWeb.loadUrl(h5Cache);
                }
            }
        }
        return mRootView;
    }

    /**
     * Calls the page's global userLogout() function and discards the returned value.
     */
    private void testEvaluateJavascript(WebView webView) {
        lifeWeb.evaluateJavascript("userLogout()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Registers the bridge again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (androidtoJs == null) {
            androidtoJs = new AndroidtoJs();
        }
        lifeWeb.addJavascriptInterface(androidtoJs, "Jegotrip");
    }

    /**
     * Shared reload path for the retry button and the EventBus events. It hides the error panel,
     * resets the progress bar to zero and makes it visible, then rebuilds and loads the start URL.
     */
    private void loadPageSwitch() {

        if (null != rlNetWork && rlNetWork.getVisibility() == View.VISIBLE)
            rlNetWork.setVisibility(View.GONE);
        if (null != mPB) {
            mPB.setVisibility(View.VISIBLE);
            mPB.setProgress(0);
        }
        loadLifeServiceIndexPage();
    }


    /**
     * 把Token 和 LonLat 拼接成地址加载
     */
    private void loadLifeServiceIndexPage() {

        try {
            // Builds the start URL from the base URL in the global config. Example: base
            // ".../life", version name "v5.2", token "abc", account "7", longitude 121.4 and
            // latitude 31.2 give
            // ".../life?v=5.2&token=abc_7&ll=121.4%2C31.2&cc=...&d=...&os=android...".
            String url = GlobalVariable.WEBLIFE.baseUrl;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    // The version name is upper-cased and its first character dropped, so "v5.2"
                    // becomes "5.2". If the base already contains '?', the parameter is joined
                    // with '&' instead.
                    url = url + "&v=" + UIHelper.getVersionName(mContext).toUpperCase().substring(1);
                } else {
                    url = url + "?v=" + UIHelper.getVersionName(mContext).toUpperCase().substring(1);
                }
            }
            // The token is "<token>_<accountid>" when a user is logged in, and just "_" when not.
            if (SysApplication.getInstance().getCurrentUser() != null) {
                url = url + "&token=" + SysApplication.getInstance().getCurrentUser().getToken() + "_" + SysApplication.getInstance().getCurrentUser().getAccountid();
            } else {
                url = url + "&token=" + "_";
            }
            // The location pairs are URL-encoded as "longitude,latitude" and "country,city". A
            // missing value leaves its side empty, so with no location at all ll is "%2C".
            url = url + "&ll=" + URLEncoder.encode(((SysApplication.getInstance().getCurrentLongitude() == null ? "" : "" + SysApplication.getInstance().getCurrentLongitude()) + "," + (SysApplication.getInstance().getCurrentLatitude() == null ? "" : "" + SysApplication.getInstance().getCurrentLatitude())), "UTF-8");
            url = url + "&cc=" + URLEncoder.encode(((SysApplication.getInstance().getCurrentCountry() == null ? "" : "" + SysApplication.getInstance().getCurrentCountry()) + "," + (SysApplication.getInstance().getCurrentCity() == null ? "" : "" + SysApplication.getInstance().getCurrentCity())), "UTF-8");
            url = url + "&d=" + Build.DEVICE;
            // Build.VERSION.SDK is the API level as a string, giving for example "os=android23".
            url = url + "&" + "os=android" + Build.VERSION.SDK;
            // While online, the bridge is registered again both before and after loadUrl.
            if (mNetUtil.isNetworkAvailable()) {
                if (androidtoJs == null) {
                    androidtoJs = new AndroidtoJs();
                }
                lifeWeb.addJavascriptInterface(androidtoJs, "Jegotrip");
            }
            lifeWeb.loadUrl(url);
            if (mNetUtil.isNetworkAvailable()) {
                if (androidtoJs == null) {
                    androidtoJs = new AndroidtoJs();
                }
                lifeWeb.addJavascriptInterface(androidtoJs, "Jegotrip");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            MobclickAgent.reportError(getActivity(), ex.getMessage());
        }
    }

    /**
     * Drives the progress bar from page load progress; the other overrides keep the default
     * behaviour.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Below 100 only moves the bar; at 100 the bar is hidden. loadPageSwitch makes it
            // visible again for the next load.
            if (newProgress < 100) {
                if (mPB != null) {
                    mPB.setProgress(newProgress);
                }
            } else if (mPB != null) {
                mPB.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onGeolocationPermissionsShowPrompt(
                String origin,
                GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

    }

    /**
     * Runs on the looper of the thread that created the fragment, so dialogs requested by bridge
     * calls are shown there. Message codes: 1 opens the share dialog, 2 the route from the
     * distanceNavigation fields, 3 the route from the userNavigation fields, and 4 a share of a
     * watermarked image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                new ShareDialog(getActivity(), "2").show();
            } else if (message.what == 2) {
                //导航到目的地
                new MapListDialog(getActivity(), dstartLat, dstartLon, dstartLocation, dendLat, dendLon, dendLocation).show();
            } else if (message.what == 3) {
                //导航到目的地
                new MapListDialog(getActivity(), ulatFrom, ulntFrom, unameFrom, uendLat, uendLon, uendLocation).show();
            } else if (message.what == 4) {

                // Draws picNumber and picRegion onto a bundled background, with the value 28 and
                // black, and keeps the result in picbitmap before opening share dialog type "4".
                Bitmap right = BitmapFactory.decodeResource(getResources(), R.drawable.bg_deputynoshare);
                picbitmap = PhotoHandleUtil.addWatermark(getActivity(), right, picNumber, picRegion, 28, Color.BLACK);
                new ShareDialog(getActivity(), "4").show();
            }
        }
    };
    /**
     * Static, so it outlives this fragment; each message 4 replaces it with a new bitmap.
     */
    public static Bitmap picbitmap;

    /**
     * Starts the app's login flow; used by the app-login URL and by the userLogin bridge call.
     */
    private void gotoLogin() {
        UIHelper.login(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters here, matching the registration in onStart, so events still arrive while the
     * fragment is stopped but not after it is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Resets progress so a later load starts from zero.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPB != null) {
            mPB.setProgress(0);
        }
    }

    /**
     * Wipes the WebView's cache, history, form data, saved HTTP auth, web storage and cookies.
     * Lollipop and later remove cookies asynchronously and then flush; older versions go through
     * CookieSyncManager with an explicit sync.
     */
    private void clearCookies(Context context) {
        lifeWeb.clearCache(true);
        lifeWeb.clearHistory();
        lifeWeb.clearFormData();
        lifeWeb.clearMatches();
        lifeWeb.clearSslPreferences();
        WebViewDatabase.getInstance(getContext()).clearFormData();
        WebViewDatabase.getInstance(getContext()).clearHttpAuthUsernamePassword();
        WebStorage.getInstance().deleteAllData();
        WebStorage.getInstance().deleteOrigin(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Shows the network error panel, whose button calls toReload.
     */
    private void getError() {
        if (null != rlNetWork)
            rlNetWork.setVisibility(View.VISIBLE);
    }

    /**
     * Retry button; loadPageSwitch hides the error panel again before reloading.
     */
    @OnClick(R.id.btn_load)
    void toReload() {
        loadPageSwitch();
    }

    /**
     * Saves each page URL for offline use, re-registers the bridge, and turns special URLs into
     * native actions.
     */
    private class LifeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bmp) {
            super.onPageStarted(webView, url, bmp);
            // Decides for each new page whether it belongs to the app, which controls whether
            // getUserInfo hands out the token.
            appPage = NewWebViewActivity.isAppPage(url, GlobalVariable.WEBLIFE.baseUrl);
            if (mNetUtil.isNetworkAvailable()) {
                if (androidtoJs == null) {
                    androidtoJs = new AndroidtoJs();
                }
                lifeWeb.addJavascriptInterface(androidtoJs, "Jegotrip");
            }
            // commit writes synchronously, so the URL is stored before the callback returns;
            // onCreateView reads it back when offline.
            mSharedPreferences.edit().putString("webviewurl", url).commit();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Saves the finished URL as well, which after a redirect can differ from the one saved
            // at start.
            super.onPageFinished(webView, s);
            // Unblocks the images blocked in onCreateView; blocking stays off for all later pages.
            settings.setBlockNetworkImage(false);
            if (mNetUtil.isNetworkAvailable()) {
                if (androidtoJs == null) {
                    androidtoJs = new AndroidtoJs();
                }
                lifeWeb.addJavascriptInterface(androidtoJs, "Jegotrip");
            }
            mSharedPreferences.edit().putString("webviewurl", s).commit();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        /**
         * The checks run in this order and the first match wins; returning true stops the WebView
         * from loading the URL itself. Matching uses contains, so a marker anywhere in the URL,
         * including the query, triggers its action.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.contains("app-back")) {
                // app-back reloads a freshly built start page rather than going back in history.
                loadLifeServiceIndexPage();
                return true;
            }
            if (!TextUtils.isEmpty(url) && url.contains("app-login")) {
                gotoLogin();
                return true;
            }
            if (!TextUtils.isEmpty(url) && url.contains("app-translate")) {
                Intent intent = new Intent("action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION");
                startActivity(intent);
                return true;
            }
            // Opens everything after "go-guide?url=" in a separate web activity; for example
            // "...go-guide?url=abc" passes "abc".
            if (!TextUtils.isEmpty(url) && url.contains("go-guide?url=")) {
                int position = url.indexOf("go-guide?url=");
                String urlless = url.substring(position + "go-guide?url=".length());
                Intent intent = new Intent();
                intent.setClass(mContext, NewWebViewActivity.class);
                intent.putExtra("URL_FLAG", urlless);
                startActivity(intent);
                return true;
            }
            // Example: after decoding, "...app-share?title=Hi&desc=Yo&url=u&type=1" splits into
            // "Hi", "desc=Yo", "url=u" and "type=1". The prefixes are stripped, giving a WeChat
            // Moments share of u. Any count other than exactly four parts, or a type other than 0,
            // 1 or 2, falls through to default loading.
            if (!TextUtils.isEmpty(url) && url.contains("app-share?title=")) {
                try {
                    String decode = URLDecoder.decode(url, "utf-8");
                    int position_a = decode.indexOf("app-share?title=");
                    String urlless = decode.substring(position_a + "app-share?title=".length());
                    String[] split = urlless.split("&");
                    if (split.length == 4) {
                        String title = split[0];
                        String desc = split[1].startsWith("desc=") ? split[1].substring(5) : split[1];
                        String urlString = split[2].startsWith("url=") ? split[2].substring(4) : split[2];
                        String type = split[3];
                        // The share fields are written into the global Constants before the type
                        // is checked, so they change even when no share happens.
                        SHARE_MEDIA platfrom = SHARE_MEDIA.SINA;
                        Constants.shareUrl = urlString;
                        Constants.shareWebUrl = urlString;
                        Constants.shareTitle = title;
                        Constants.shareDesc = desc;

                        // type = 0 分享到微聊好友  type = 1 分享到朋友圈 type = 2 分享到更多
                        if (type.equals("type=0")) {
                            platfrom = SHARE_MEDIA.WEIXIN;
                            ShareUtils.shareWeblink(getActivity(), platfrom, Constants.shareWebUrl, Constants.shareTitle, Constants.shareDesc);
                            return true;
                        } else if (type.equals("type=1")) {
                            platfrom = SHARE_MEDIA.WEIXIN_CIRCLE;
                            ShareUtils.shareWeblink(getActivity(), platfrom, Constants.shareWebUrl, Constants.shareTitle, Constants.shareDesc);
                            return true;
                        } else if (type.equals("type=2")) {
                            new ShareDialog(getActivity(), "2").show();
                            return true;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Expects exactly six '-'-separated parts after the marker: start lat, lon and name,
            // then end lat, lon and name, e.g. "app-nav-dest-31.2-121.4-A-31.3-121.5-B". A value
            // containing '-' changes the count; then no dialog opens, but the URL is still
            // consumed.
            if (!TextUtils.isEmpty(url) && url.contains("app-nav-dest-")) {
                int position = url.indexOf("app-nav-dest-");
                String urlless = url.substring(position + "app-nav-dest-".length());
                String[] split = urlless.split("-");
                if (split.length == 6) {
                    String startLat = split[0];
                    String startLon = split[1];
                    String startName = split[2];
                    String endLat = split[3];
                    String endLon = split[4];
                    String endName = split[5];
                    new MapListDialog(getActivity(), startLat, startLon, startName, endLat, endLon, endName).show();
                }
                return true;
            }
            // Needs at least three parts: end lat, lon and name; extra parts are ignored. The
            // start comes from the current location and city, and String.valueOf turns a missing
            // one into "null".
            if (!TextUtils.isEmpty(url) && url.contains("app-nav-local-")) {
                int position = url.indexOf("app-nav-local-");
                String urlless = url.substring(position + "app-nav-local-".length());
                String[] split = urlless.split("-");
                if (split.length >= 3) {
                    String startLat = String.valueOf(SysApplication.getInstance().getCurrentLatitude());
                    String startLon = String.valueOf(SysApplication.getInstance().getCurrentLongitude());
                    String startName = String.valueOf(SysApplication.getInstance().getCurrentCity());
                    String endLat = split[0];
                    String endLon = split[1];
                    String endName = split[2];
                    new MapListDialog(getActivity(), startLat, startLon, startName, endLat, endLon, endName).show();
                }
                return true;
            }


            // The product id is everything after "commodityId=", so
            // "...time-limited-sales?commodityId=42" gives "42", along with any later query text.
            if (!TextUtils.isEmpty(url) && url.contains("time-limited-sales")) {
                int position = url.indexOf("time-limited-sales?commodityId=");
                String productId = url.substring(position + "time-limited-sales?commodityId=".length());

                Intent it = new Intent(getActivity(), NewPackageDetailActivity.class);
                Bundle bundle = new Bundle();
                PackageDetailInfo product = new PackageDetailInfo();
                com.ellevan.jegotrip.util.Log.d("", "==LifeFragment=goFlowDetail=productId=" + productId);
                product.setProduct_id(productId);
                bundle.putSerializable("product", product);
                bundle.putString("product_id", productId);
                it.putExtras(bundle);
                startActivity(it);
                return true;
            }
            // Opens the same detail screen as above, taking the id after "flowdetail?productid=".
            if (!TextUtils.isEmpty(url) && url.contains("flowdetail")) {
                int position = url.indexOf("flowdetail?productid=");
                String productId = url.substring(position + "flowdetail?productid=".length());

                Intent it = new Intent(getActivity(), NewPackageDetailActivity.class);
                Bundle bundle = new Bundle();
                PackageDetailInfo product = new PackageDetailInfo();
                product.setProduct_id(productId);
                bundle.putSerializable("product", product);
                bundle.putString("product_id", productId);
                it.putExtras(bundle);
                startActivity(it);
                return true;
            }
            if (!TextUtils.isEmpty(url) && url.contains("http://bit")) {
                return true;
            }
            // Hands any URL containing ".pdf" to an external viewer.
            if (!TextUtils.isEmpty(url) && url.contains(".pdf")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {

            Log.e("lifefragment", "shouldInterceptRequest");
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Log.e("lifefragment", "onReceivedError1");

        }

        /**
         * Only this older error callback shows the error panel; the request-based callback above
         * only logs.
         */
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            Log.e("lifefragment", "onReceivedError2");
            getError();

        }

        /**
         * Cancelling makes the load fail on any certificate error instead of continuing.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
            Log.e("lifefragment", "onReceivedSslError");

        }


    }

    /**
     * Registration is guarded because onStart runs each time the fragment starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Online: sets state to "0", switches to cache-then-network mode and reloads. Offline: sets
     * state to "1" and switches to cache-only without reloading, so the current page stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusNet(NetStatus net) {

        if (net.isStatus()) {
            state = "0";
            netWorkState = mNetUtil.getConnectionType();
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//使用网络或则本地数据进行加载
            loadPageSwitch();
        } else {
            state = "1";
            netWorkState = "";
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);//不使用网络，只读取本地缓存数据
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(PageRefreshBean bean) {
        loadPageSwitch();
    }

    /**
     * Calls the page function named in fnmethodName with the share result code as a quoted string;
     * for example, fn "done" and code 200 run "done('200')".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getShareState(ShareEntity shareResult) {
        lifeWeb.evaluateJavascript("javascript:" + fnmethodName + "('" + shareResult.getCode() + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(LogoutBean bean) {
        loadPageSwitch();
    }

    /**
     * Methods here are callable from page scripts as Jegotrip.<name>(...). Those that parse JSON
     * text catch a parse failure and print it, so the call then does nothing. Methods that show
     * dialogs go through handler; methods that only launch activities start them directly.
     */
    public class AndroidtoJs {

        /**
         * Returns StateBean JSON built from state and netWorkState, as last set in onCreateView or
         * getStatusNet.
         */
        @JavascriptInterface
        public String networkState() {
            StateBean stateBean = new StateBean();
            stateBean.setState(state);
            stateBean.setNetwork(netWorkState);
            Gson gson = new Gson();
            return gson.toJson(stateBean);
        }

        @JavascriptInterface
        public String getLocalInfo() {
            String stateString = "";
            try {
                LocationBean locationBean = new LocationBean();
                locationBean.setCity(URLEncoder.encode(SysApplication.getInstance().getCurrentCity() == null ? "" : "" + SysApplication.getInstance().getCurrentCity(), "UTF-8"));
                locationBean.setCountry(URLEncoder.encode(SysApplication.getInstance().getCurrentCountry() == null ? "" : "" + SysApplication.getInstance().getCurrentCountry(), "UTF-8"));
                locationBean.setLat(SysApplication.getInstance().getCurrentLatitude() + "");
                locationBean.setLon(SysApplication.getInstance().getCurrentLongitude() + "");
                Gson gson = new Gson();
                stateString = gson.toJson(locationBean);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return stateString;
        }

        /**
         * Reads the start and end coordinates and names with optString, so a missing key becomes
         * "". The names are URL-decoded. The fields are written before message 2 is sent, and
         * handler reads them when it runs.
         */
        @JavascriptInterface
        public void distanceNavigation(String partialResponse) {
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                dstartLat = jsonObject.optString("startLat");
                dstartLon = jsonObject.optString("startLon");
                dstartLocation = jsonObject.optString("startLocation");
                dendLat = jsonObject.optString("endLat");
                dendLon = jsonObject.optString("endLon");
                dendLocation = jsonObject.optString("endLocation");
                dstartLocation = URLDecoder.decode(dstartLocation, "UTF-8");
                dendLocation = URLDecoder.decode(dendLocation, "UTF-8");


                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the destination comes from the page; the start is the current location. Message 3
         * then shows the route dialog.
         */
        @JavascriptInterface
        public void userNavigation(String partialResponse) {
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                uendLat = jsonObject.optString("endLat");
                uendLon = jsonObject.optString("endLon");
                uendLocation = jsonObject.optString("endLocation");
                uendLocation = URLDecoder.decode(uendLocation, "UTF-8");

                ulatFrom = String.valueOf(SysApplication.getInstance().getCurrentLatitude());
                ulntFrom = String.valueOf(SysApplication.getInstance().getCurrentLongitude());
                unameFrom = String.valueOf(SysApplication.getInstance().getCurrentCity());

                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Token, user code and mobile are filled only when a user is logged in and the current
         * page is an app page; otherwise code and token are empty. The version is the upper-cased
         * name minus its first character, and the OS is "android" plus the release string.
         */
        @JavascriptInterface
        public String getUserInfo() {
            JegoTripUserInfo userInfo = new JegoTripUserInfo();
            if (SysApplication.getInstance().getCurrentUser() != null && appPage) {
                userInfo.setUserCode(SysApplication.getInstance().getCurrentUser().getAccountid());
                userInfo.setToken(SysApplication.getInstance().getCurrentUser().getToken());
                userInfo.setMobile(SysApplication.getInstance().getCurrentUser().getMobile());
            } else {
                userInfo.setUserCode("");
                userInfo.setToken("");
            }
            String appVersion = UIHelper.getVersionName(mContext).toUpperCase().substring(1);
            userInfo.setOs("android" + Build.VERSION.RELEASE);
            userInfo.setDevice(Build.DEVICE);
            userInfo.setAppVer(appVersion);

            com.google.gson.Gson gson = new com.google.gson.Gson();
            return gson.toJson(userInfo);
        }

        /**
         * hasTitle "0" uses the page's URL-decoded title and "1" a fixed title from resources; any
         * other value opens nothing.
         */
        @JavascriptInterface
        public void openWeb(String partialResponse) {
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                String addr = jsonObject.optString("addr");
                String hasTitle = jsonObject.optString("hasTitle");
                String title = jsonObject.optString("title");
                title = URLDecoder.decode(title, "UTF-8");
                if (!TextUtils.isEmpty(hasTitle)) {
                    if (hasTitle.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewWebViewActivity.class);
                        intent.putExtra("URL_FLAG", addr);
                        intent.putExtra("TITLE_FLAG", title);
                        startActivity(intent);
                    } else if (hasTitle.equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewWebViewActivity.class);
                        intent.putExtra("URL_FLAG", addr);
                        intent.putExtra("TITLE_FLAG", getActivity().getString(R.string.title_js_url));
                        startActivity(intent);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goBack() {
        }

        /**
         * Title and description are URL-decoded; url and pic are used as given. All go into the
         * global Constants, and the callback name is kept for getShareState. Message 1 then opens
         * the share dialog.
         */
        @JavascriptInterface
        public void share(String partialResponse) {
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                String sTitleGetTitle = jsonObject.optString("title");
                String sTitleGetDesc = jsonObject.optString("desc");
                String sTitleGetUrl = jsonObject.optString("url");
                String sTitleGetPic = jsonObject.optString("pic");

                sTitleGetTitle = URLDecoder.decode(sTitleGetTitle, "UTF-8");
                sTitleGetDesc = URLDecoder.decode(sTitleGetDesc, "UTF-8");
                fnmethodName = jsonObject.optString("fn");
                Constants.shareUrl = sTitleGetUrl;
                Constants.shareTitle = sTitleGetTitle;
                Constants.shareDesc = sTitleGetDesc;
                Constants.shareImageUrl = sTitleGetPic;
                Constants.shareWebUrl = sTitleGetUrl;

                //弹出分享框
                Message msg = Message.obtain();
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Keeps the number and decoded region for the watermark drawn by handler message 4, and
         * the callback name for getShareState.
         */
        @JavascriptInterface
        public void shareSecondNumber(String partialResponse) {
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                picNumber = jsonObject.optString("number");
                picRegion = jsonObject.optString("region");
                picStartTime = jsonObject.optString("startTime");
                picEndTime = jsonObject.optString("endTime");
                fnmethodName = jsonObject.optString("fn");
                picRegion = URLDecoder.decode(picRegion, "UTF-8");

                Message msg = Message.obtain();
                msg.what = 4;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void shareWithFun(String partialResponse) {
            Log.e("shareWithFun", partialResponse);
        }

        @JavascriptInterface
        public void userLogin() {
            gotoLogin();
        }

        @JavascriptInterface
        public void poiWebViewStatus(String partialResponse) {
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                jsonObject.optString("status");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @JavascriptInterface
        public void setSecondNumber() {
            try {
                startActivity(new Intent(getActivity(), CallOutShowNumSettingActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Asks the host to switch to the phone tab by broadcasting a TAB_SELECT intent that names
         * this fragment as the source.
         */
        @JavascriptInterface
        public void openRcsVoice() {
            try {
                Intent intent = new Intent("android.intent.action.TAB_SELECT");
                intent.putExtra("tab_change_source", LifeFragment.class.getName());
                intent.putExtra("tab_index", BottomTabsActivity.TAB_PHONE);
                getActivity().sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void settingNumber() {
            Log.e(TAG, "settingNumber");
        }

        /**
         * Opens the package detail screen; a missing productId gives an empty id.
         */
        @JavascriptInterface
        public void goFlowDetail(String partialResponse) {
            String productId = "";
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                if (jsonObject != null) {
                    productId = jsonObject.optString("productId");
                }
                Intent it = new Intent(getActivity(), NewPackageDetailActivity.class);
                Bundle bundle = new Bundle();
                PackageDetailInfo product = new PackageDetailInfo();
                product.setProduct_id(productId);
                bundle.putSerializable("product", product);
                bundle.putString("product_id", productId);
                it.putExtras(bundle);
                startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goOrderDetail(String partialResponse) {

        }

        @JavascriptInterface
        public void exSuccess(String partialResponse) {
        }

        /**
         * Starts payment only when orderId is non-empty, passing the id as "orderNo".
         */
        @JavascriptInterface
        public void pay(String partialResponse) {
            String orderId = "";
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                String backUrl;
                if (jsonObject != null) {
                    orderId = jsonObject.optString("orderId");
                    backUrl = jsonObject.optString("backUrl");
                }
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(getActivity(), PayTripOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void goOrderList() {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment", 2);
            Intent intent = new Intent();
            intent.setClass(getActivity(), AllOrderActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * Returns the logged-in user's open id, icon and nickname as JSON. When logged out these
         * are empty strings, and if building the JSON throws, the result is "".
         */
        @JavascriptInterface
        public String getAccountInfo() {
            String accountInfoJson = "";
            try {
                ThirdGetJegoTripAccountInfo accountInfo = new ThirdGetJegoTripAccountInfo();
                if (SysApplication.getInstance().getCurrentUser() != null) {
                    accountInfo.setId(SysApplication.getInstance().getCurrentUser().getOpen_id());
                    accountInfo.setIcon(SysApplication.getInstance().getCurrentUser().getIcon());
                    accountInfo.setName(SysApplication.getInstance().getCurrentUser().getNick_Name());
                } else {
                    accountInfo.setId("");
                    accountInfo.setIcon("");
                    accountInfo.setName("");
                }
                Gson gson = new Gson();
                accountInfoJson = gson.toJson(accountInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return accountInfoJson;
        }

        /**
         * Opens the price screen through an implicit action, with a fixed country label, an empty
         * area code and the page's product_id.
         */
        @JavascriptInterface
        public void goOnSellFlow(String partialResponse) {
            try {
                JSONObject jsonObject = new JSONObject(partialResponse);
                if (jsonObject != null) {
                    String productId = jsonObject.optString("product_id");
                    RoamingCountryEntity country = new RoamingCountryEntity();
                    country.setCountry_id("国漫特惠");
                    country.setTel_area_code("");
                    Intent tab = new Intent("action.com.cmi.jegotrip.NEWPRICE");
                    Bundle bundle = new Bundle();
                    bundle.putString("fromactivity", "homefragment");
                    bundle.putParcelable("country", country);
                    bundle.putString("product_id", productId);
                    tab.putExtras(bundle);
                    startActivity(tab);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
