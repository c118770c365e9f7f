/*
 * Shows a web page passed in the life_link extra inside a WebView and bridges that page to native
 * features. onCreate binds views, then initView configures the WebView and calls loadPage, which
 * appends version, location, country and city, device, OS level and, for pages on the life service
 * host, the user's login token as query parameters. LifeGotoWebViewClient intercepts every
 * navigation: marker strings in the URL trigger back, login, dialing, translation, sharing, map
 * navigation or a nested page, and everything else loads in place. On destroy all WebView caches,
 * storage and cookies are wiped.
 */
package com.ellevan.jegotrip2.Life;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.Constants;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.dialog.MapListDialog;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

public class LifeGotoActivity extends BaseActionBarActivity {
    private static final String TAG = "LifeGotoActivity";
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.btn_load)
    Button loadButton;
    /**
     * Link from the launching intent; loadPage and isLifeServicePage treat null and empty alike
     * when choosing the version separator and deciding on the token.
     */
    private String pageLink = "";
    Toolbar toolbar;
    TextView titleView;

    /**
     * 清除缓存
     */
    private void clearWebData() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
        WebViewDatabase.getInstance(this).clearFormData();
        WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
        WebStorage.getInstance().deleteAllData();
        WebStorage.getInstance().deleteOrigin(null);
        // removeAllCookies and flush exist only from Lollipop; older releases clear through
        // CookieSyncManager, whose startSync, stopSync and sync sequence pushes the removal to
        // storage. Cookies and web storage are process-wide, so this also clears them for every
        // other WebView in the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    private void gotoLogin() {
        UIHelper.login(this);
        // Finishing removes this page from the back stack, so returning from login does not land
        // here again.
        finish();
    }

    private void gotoTel(String url) {
        // Example: tel:12345 becomes 12345 before dialing; the page is closed afterwards.
        String phone = url.replace("tel:", "");
        Tools.dial(this, phone);
        finish();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.about_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        }
        try {
            // Switches the WebView to software rendering through reflection; any failure is
            // printed and setup continues with the default layer.
            Method method = WebView.class.getMethod("setLayerType", new Class[]{int.class, Paint.class});
            method.setAccessible(true);
            method.invoke(webView, View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Replaces the whole user agent string, so pages see only this value.
        webView.getSettings().setUserAgentString("source/jegotrip");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new LifeGotoWebViewClient());
        webView.setWebChromeClient(new LifeGotoChromeClient(this));
        webView.setOnKeyListener(new LifeGotoKeyListener(this));
        // Loading last makes the first request go through the clients set above.
        loadPage();
    }

    private class LifeGotoWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
            // Any load error swaps the content for a small static page carrying only a title.
            String error_content = "<html><title>网页无法打开</title><body><h1></h1></body></html>";
            view.loadDataWithBaseURL(null, error_content, "text/html", "UTF-8", null);
        }

        @Override
        @com.ellevan.jegotrip.util.BehaviorMarker
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @com.ellevan.jegotrip.util.BehaviorMarker
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        @com.ellevan.jegotrip.util.BehaviorMarker
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors stop the load and the page is not shown.
            handler.cancel();
        }

        @Override
        @com.ellevan.jegotrip.util.BehaviorMarker
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Markers are checked in this order with contains, so the first match wins; every path
            // returns true, meaning the WebView never navigates by itself and unmatched URLs are
            // loaded explicitly at the end.
            if (!TextUtils.isEmpty(url) && url.contains("app-back")) {
                finish();
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("go-guide?url=")) {
                // 13 is the length of go-guide?url=, so everything after it, left as encoded in
                // the URL, becomes the nested link; for example a/go-guide?url=b opens a new
                // instance of this activity with b, which adds its own parameters in loadPage.
                int start = url.indexOf("go-guide?url=") + 13;
                String new_link = url.substring(start);
                Intent intent = new Intent();
                intent.setClass(LifeGotoActivity.this, LifeGotoActivity.class);
                intent.putExtra("life_link", new_link);
                startActivity(intent);
                return true;
            } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                gotoTel(url);
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("app-login")) {
                gotoLogin();
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains(JegoTripApi.webLifeBaseUrl)) {
                // Pages on the life service base load in this WebView, the same effect as the
                // final fallback.
                view.loadUrl(url);
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("app-translate")) {
                Intent intent = new Intent("action.intent.jegotrip.ACTIVITY_ONLINE_TRANSLATION");
                startActivity(intent);
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("app-share?title=")) {
                try {
                    // The whole URL is decoded before splitting, so an & that was encoded inside a
                    // value becomes a separator and changes the part count.
                    String url_decoded = URLDecoder.decode(url, "utf-8");
                    // 16 is the length of app-share?title=. Exactly four parts are expected:
                    // T&desc=D&url=U&type=0 gives title T, description D and link U, with the
                    // prefixes on the middle two stripped when present.
                    int start = url_decoded.indexOf("app-share?title=") + 16;
                    String new_url = url_decoded.substring(start);
                    String[] split = new_url.split("&");
                    if (split.length == 4) {
                        String title = split[0];
                        String desc = split[1];
                        if (desc.startsWith("desc=")) {
                            desc = desc.substring(5);
                        }
                        String shareUrl = split[2];
                        if (shareUrl.startsWith("url=")) {
                            shareUrl = shareUrl.substring(4);
                        }

                        String stype = split[3];
                        SHARE_MEDIA type = SHARE_MEDIA.SINA;
                        // The values go into shared static fields, and the WeChat share calls read
                        // the title and description back from them.
                        Constants.shareDomain = shareUrl;
                        Constants.shareExtraThree = title;
                        Constants.shareExtraFour = desc;
                        // type=0 shares with SHARE_MEDIA.WEIXIN, type=1 with WEIXIN_CIRCLE, type=2
                        // opens the share dialog; any other type, a wrong part count or a decoding
                        // error falls through to loading the URL itself.
                        if (stype.equals("type=0")) {
                            type = SHARE_MEDIA.WEIXIN;
                            ShareUtils.shareWeblink(LifeGotoActivity.this, type, Constants.shareExtraTwo, Constants.shareExtraThree, Constants.shareExtraFour);
                            return true;
                        } else if (stype.equals("type=1")) {
                            type = SHARE_MEDIA.WEIXIN_CIRCLE;
                            ShareUtils.shareWeblink(LifeGotoActivity.this, type, Constants.shareExtraTwo, Constants.shareExtraThree, Constants.shareExtraFour);
                            return true;
                        } else if (stype.equals("type=2")) {
                            new ShareDialog(LifeGotoActivity.this, "2").show();
                            return true;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else if (!TextUtils.isEmpty(url) && url.contains("app-nav-dest-")) {
                // 13 is the length of app-nav-dest-; the rest must split on hyphens into exactly
                // six parts: source latitude and longitude, destination city, address, latitude
                // and longitude, as in 1.0-2.0-C-A-3.0-4.0. A minus sign or hyphen inside any part
                // changes the count, and then no dialog appears but the URL is still consumed.
                int start = url.indexOf("app-nav-dest-") + 13;
                String new_url = url.substring(start);
                String[] split = new_url.split("-");
                if (split.length == 6) {
                    String srclat = split[0];
                    String srclng = split[1];
                    String dstcity = split[2];
                    String dstaddr = split[3];
                    String dstlat = split[4];
                    String dstlng = split[5];
                    new MapListDialog(LifeGotoActivity.this, srclat, srclng, dstcity, dstaddr, dstlat, dstlng).show();
                }
                return true;
            } else if (!TextUtils.isEmpty(url) && url.contains("app-nav-local-")) {
                // 14 is the length of app-nav-local-; three parts give address, latitude and
                // longitude, while the start point and city come from the app's current location.
                int start = url.indexOf("app-nav-local-") + 14;
                String new_url = url.substring(start);
                String[] split = new_url.split("-");
                if (split.length == 3) {
                    String srclat = String.valueOf(SysApplication.getInstance().getCurrentLatitude());
                    String srclng = String.valueOf(SysApplication.getInstance().getCurrentLongitude());
                    String dstcity = String.valueOf(SysApplication.getInstance().getCurrentCity());
                    String dstaddr = split[0];
                    String dstlat = split[1];
                    String dstlng = split[2];
                    new MapListDialog(LifeGotoActivity.this, srclat, srclng, dstcity, dstaddr, dstlat, dstlng).show();
                }
                return true;
            }
            // Fallback, also reached by share links that matched no share type.
            view.loadUrl(url);
            return true;

        }
    }

    @OnClick(R.id.btn_load)
    void onReloadClicked() {
        loadPage();
    }

    @com.ellevan.jegotrip.util.BehaviorMarker
    private void loadPage() {
        try {
            String end = "";
            // The version goes first, joined with ? or & depending on whether the link already has
            // a query; the uppercased version name loses its first character, so V2.1.0 and v2.1.0
            // both give 2.1.0. An empty version name makes substring throw, which skips the load.
            if (!TextUtils.isEmpty(pageLink)) {
                if (pageLink.contains("?")) {
                    String v = UIHelper.getVersionName(this).toUpperCase();
                    end = end + "&v=" + v.substring(1, v.length());
                } else {
                    String v = UIHelper.getVersionName(this).toUpperCase();
                    end = end + "?v=" + v.substring(1, v.length());
                }
            }


            if (end.isEmpty()) {
                // Longitude comes before latitude, and URL encoding turns the comma into %2C, so
                // 1.5,2.5 becomes 1.5%2C2.5.
                String ll = URLEncoder.encode(SysApplication.getInstance().getCurrentLongitude() + "," + SysApplication.getInstance().getCurrentLatitude(), "UTF-8");
                end = end + "&ll=" + ll;
            } else {
                String ll = URLEncoder.encode(SysApplication.getInstance().getCurrentLongitude() + "," + SysApplication.getInstance().getCurrentLatitude(), "UTF-8");
                end = end + "&ll=" + ll;
            }

            String cc = URLEncoder.encode(SysApplication.getInstance().getCurrentCountry() + "," + SysApplication.getInstance().getCurrentCity(), "UTF-8");
            end = end + "&cc=" + cc;
            // Build.DEVICE and the SDK level string are appended without encoding.
            end = end + "&d=" + Build.DEVICE;
            String os = "android" + android.os.Build.VERSION.SDK;
            end = end + "&os=" + os;
            // The token goes only to links on the life service host and scheme; other pages and
            // logged-out users get token=_.
            if (SysApplication.getInstance().isLogin() && isLifeServicePage(pageLink)) {
                String token = SysApplication.getInstance().getCurrentUser().getToken() + "_" + SysApplication.getInstance().getCurrentUser().getAccountid();
                end = end + "&token=" + token;
            } else {
                end = end + "&token=_";
            }
            // keep the token out of the logs
            String loggedParams = end.replaceAll("token=[^&]*", "token=***");
            Log.v(TAG, "loadLifeServiceIndexPage params= " + loggedParams);
            // Byte form of the masked string, used only for the second log line.
            byte[] paramBytes = EncodingUtils.getBytes(loggedParams, "UTF-8");
            Log.v(TAG, "loadLifeServiceIndexPage encoded params= " + Arrays.toString(paramBytes));
            webView.loadUrl(pageLink + end);
        } catch (Exception e) {
            // Any exception is logged and reported to analytics, and the page is left unloaded.
            Log.d(TAG, e.getMessage());
            MobclickAgent.reportError(this, e.getMessage());
        }
    }

    private boolean isLifeServicePage(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        // Only host and scheme are compared, case-insensitively; path, port and query are ignored,
        // and a link without a host or scheme is never treated as a life service page.
        Uri page = Uri.parse(link);
        Uri base = Uri.parse(String.valueOf(JegoTripApi.webLifeBaseUrl));
        String host = page.getHost();
        String scheme = page.getScheme();
        return host != null && host.equalsIgnoreCase(base.getHost())
                && scheme != null && scheme.equalsIgnoreCase(base.getScheme());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_goto);
        // Binding must follow setContentView, and pageLink must be read before initView because
        // initView triggers loadPage.
        ButterKnife.bind(this);
        pageLink = getIntent().getStringExtra("life_link");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除缓存
        clearWebData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow just closes the page.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
