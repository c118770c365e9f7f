/*
 * Shows a pull-to-refresh web page for the link passed in the "life_link" extra. onCreate binds
 * the view, reads the link, joins the static login listener list and calls initView. initView
 * configures the WebView and calls loadPage, which appends version, location, device, OS and, for
 * a logged-in user, token parameters. LifeWebViewClient closes the progress dialog, and on a
 * finished URL holding "app-back" or "app-login" it finishes or opens login. It also sends tel:
 * links to the dialer and replaces failed pages with a local error page.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.recevier.LoginSuccessReceiver;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.Tools;
import com.ellevan.jegotrip.view.SimpleProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;

import com.ellevan.jegotrip.util.BehaviorMarker;

import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

public class LifeWebActivity extends BaseActionBarActivity implements
		LoginSuccessReceiver.loginSuccessHandler {

	private final static String TAG = "LifeWebActivity";
	private Context mContext;
	private String url;
	private SimpleProgressDialog dialog;
	@Bind(R.id.web)
	PullToRefreshWebView refreshWebView;
	private boolean isGoOut;
	private NetUtil mNetUtil;
	WebView webView;

	/**
	 * 初始化refreshView
	 */
	private void initRefreshContain() {
		// webView is taken from the refresh wrapper here, and the settings in initView and the
		// loading in loadPage both need it set first.
		this.webView = refreshWebView.getRefreshableView();
		refreshWebView.setOnRefreshListener(new LifeWebRefreshListener(this));
	}

	private void initView() {
		initRefreshContain();
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		WebSettings setting = webView.getSettings();
		setting.setDomStorageEnabled(true);

		
		webView.getSettings().setJavaScriptEnabled(true);
		
		 webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//取消缓存
		

		webView.setWebViewClient(new LifeWebViewClient());
		webView.setDownloadListener(new LifeWebDownloadListener(this));
		webView.setOnKeyListener(new LifeWebKeyListener(this));
		loadPage();
	}

	@BehaviorMarker
	final void loadPage() {
		try {
			// Clearing history keeps pages from an earlier load out of reach of back navigation.
			this.webView.clearHistory();

			this.dialog = SimpleProgressDialog.show(mContext);

			String params = "";
			String versionName = UIHelper.getVersionName(this).toUpperCase();

			// substring(1) drops the first character of the upper-cased name, e.g. "v3.2.0"
			// becomes "V3.2.0" and then "3.2.0".
			params += "v=" + versionName.substring(1, versionName.length());
			// Longitude comes before latitude and the pair is URL-encoded, so "121.47,31.23" is
			// sent as "121.47%2C31.23"; cc encodes country and city the same way.
			params += "&ll="
					+ URLEncoder.encode(
							SysApplication.getInstance()
									.getCurrentLongitude()
									+ ","
									+ SysApplication.getInstance()
											.getCurrentLatitude(), "UTF-8");
			params += "&cc="
					+ URLEncoder.encode(
							SysApplication.getInstance()
									.getCurrentCountry()
									+ ","
									+ SysApplication.getInstance()
											.getCurrentCity(), "UTF-8");
			// Device and OS values are appended unencoded; os reads like "android19" for SDK 19.
			params += "&d=" + Build.DEVICE;
			params += "&os=android" + Build.VERSION.SDK;
			// Only logged-in users get a token, built as token_accountid, e.g. "abc_1001".
			if (SysApplication.getInstance().isLogin()) {
				params += "&token="
						+ SysApplication.getInstance().getCurrentUser().getToken()
						+ "_"
						+ SysApplication.getInstance().getCurrentUser().getAccountid();
			}

			// 日志中不输出token
			String loggedParams = params.replaceAll("&token=[^&]*", "&token=***");
			Log.v(TAG, "loadLifeServiceIndexPage params= " + loggedParams);
			Log.v(TAG, "loadLifeServiceIndexPage encoded params= "
					+ Arrays.toString(EncodingUtils.getBytes(loggedParams, "UTF-8")));

			this.webView.loadUrl(this.url + "?" + params);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			MobclickAgent.reportError(LifeWebActivity.this, e.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_life_web);
			ButterKnife.bind(this);
			this.mContext = this;
			this.mNetUtil = new NetUtil(this.mContext);
			// url must be read before initView, since initView ends by calling loadPage, which
			// appends parameters to it.
			this.url = getIntent().getStringExtra("life_link");
			Log.v(TAG, "intent url = " + this.url);
			// The listener list is static, so onDestroy undoes this registration to keep a
			// destroyed activity out of it.
			LoginSuccessReceiver.mListeners.add(this);
			initView();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
			MobclickAgent.reportError(LifeWebActivity.this, e.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		LoginSuccessReceiver.mListeners.remove(this);
		ButterKnife.unbind(this);
		// The progress dialog from loadPage may still be showing if the page never finished.
		if (this.dialog != null)
			this.dialog.dismiss();

		super.onDestroy();
	}

	@BehaviorMarker
	private void gotoLogin() {
		// isGoOut blocks repeat login or dial launches until onResume clears it.
		if (this.isGoOut)
			return;
		this.isGoOut = true;
		UIHelper.login(this.mContext);
		finish();
	}

	private void gotoTel(String tel) {
		if (this.isGoOut)
			return;
		this.isGoOut = true;
		// e.g. "tel:123456" leaves "123456" for the dialer.
		String phoneNumber = tel.replace("tel:", "");
		Tools.dial(this, phoneNumber);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.isGoOut = false;
	}

	@Override
	@BehaviorMarker
	public void onLoginSuccess(Intent data) {
		Bundle extras = data.getExtras();

		String fromSource = extras.getString("login_source");
	}

	private class LifeWebViewClient extends WebViewClient {

		@Override
		@BehaviorMarker
		public void onPageFinished(WebView view, String url) {
			// Ends the progress dialog started in loadPage.
			if (LifeWebActivity.this.dialog != null) {
				LifeWebActivity.this.dialog.dismiss();
			}

			// app-back is checked first, so a URL that holds both markers only finishes the
			// activity.
			if ((!(TextUtils.isEmpty(url))) && (url.contains("app-back"))) {
				Log.v(TAG, "url contains app-back");
				LifeWebActivity.this.finish();
			} else if ((!(TextUtils.isEmpty(url))) && (url.contains("app-login"))) {
				Log.v(TAG, "url contains app-login");
				LifeWebActivity.this.gotoLogin();
			} else {
				Log.v(TAG, "url neither contains app-back nor app-login");
			}
			super.onPageFinished(view, url);
		}

		@Override
		@BehaviorMarker
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		@BehaviorMarker
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {

			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@BehaviorMarker
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links go to the dialer and return true so the WebView does not load them; other
			// URLs get default handling.
			if (LifeWebActivity.this.dialog != null) {
				LifeWebActivity.this.dialog.dismiss();
			}
			if ((!(TextUtils.isEmpty(url))) && (url.startsWith("tel:"))) {
				LifeWebActivity.this.gotoTel(url);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		@BehaviorMarker
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The failed page is replaced by a local HTML page titled 网页无法打开 with an empty body.
			String data = "<html><title>网页无法打开</title><body><h1></h1></body></html>";
			String mimeType = "text/html";
		 	String encoding = "UTF-8";
			view.loadDataWithBaseURL(null, data, mimeType, encoding, null);
		}
	}
}
