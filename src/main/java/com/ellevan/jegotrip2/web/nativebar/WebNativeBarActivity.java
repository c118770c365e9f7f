/*
 * Shows a web page in a WebView under a toolbar whose title follows the page's title. The intent
 * extra "data" supplies the URL, and the int extra "type" picks how leaving works: type 0 asks for
 * confirmation in a dialog, and any other type finishes at once. A progress dialog is shown before
 * the first load. It is dismissed when a page finishes, when a navigation is intercepted, or on
 * destroy. A navigation to a URL containing "app/finish.do", or confirming the exit dialog, ends
 * the activity with RESULT_OK.
 */
package com.ellevan.jegotrip2.web.nativebar;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.ellevan.jegotrip.view.SimpleProgressDialog;

public class WebNativeBarActivity extends BaseActionBarActivity {

	Toolbar toolbar;
	WebView webView;
	TextView titleView;
	private Context context;
	private NetUtil netUtil;
	private SimpleProgressDialog progressDialog;
	private String url;
	private int type;

	private static final String TAG = WebNativeBarActivity.class.getSimpleName();

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_goto);
		context = this;
		netUtil = new NetUtil(context);
		url = getIntent().getStringExtra("data");
		// The -1 default for a missing extra takes the default branches, so the screen closes
		// without a dialog.
		type = getIntent().getIntExtra("type", -1);
		initView();
	}

	@Override protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		webView = (WebView) findViewById(R.id.web);
		titleView = (TextView) findViewById(R.id.about_toolbar_title);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {

			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
		}

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Type 0 routes through the confirmation dialog. Other types finish without
				// setting a result, so the caller gets the activity's default RESULT_CANCELED.
				switch (type) {
					case 0:
						showExitDialog();
						break;
					default:
						finish();
						break;
				}

			}
		});

		// Wide viewport plus overview mode scales pages to the screen width. LOAD_NO_CACHE makes
		// every load go to the network.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new NativeWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);

				title = (TextUtils.isEmpty(title) || URLUtil.isNetworkUrl(title)) ? "" : title;
				titleView.setText(title);
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the first ACTION_DOWN of a non-repeating back press is handled, so holding
				// back steps one history entry, not several. Back first walks the WebView history.
				// At its start, type 0 consumes the key to show the dialog, and other types return
				// false so the key reaches the activity's own back handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					//按下的如果是BACK，同时没有重复
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						if (webView != null && webView.canGoBack()) {
							webView.goBack();//后退
							return true;
						} else {
							switch (type) {
								case 0:
									showExitDialog();
									return true;
								default:
									break;
							}
						}
					}
				}
				return false;
			}
		});
		// Shown before loadUrl so it covers the first load. NativeWebViewClient dismisses it.
		progressDialog = SimpleProgressDialog.show(this);
		loadUrl();
	}

	private void loadUrl() {
		switch (type) {
			case 0:
				webView.loadUrl(url);
				break;
			default:
				webView.loadUrl(url);
				break;
		}
	}

	private class NativeWebViewClient extends WebViewClient {
		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override public void onPageFinished(WebView view, String url) {
			//load finished  ....
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			super.onPageFinished(view, url);
		}

		@Override public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Also dismissed here because an intercepted navigation may never reach
			// onPageFinished.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			boolean result;
			if (TextUtils.isEmpty(url))  result = super.shouldOverrideUrlLoading(webView, url);
			else {
				// This is a plain substring match anywhere in the URL. Returning true stops the
				// WebView from loading it.
				if (url.contains("app/finish.do")) {
					exitWithResult();
					result = true;
				} else result = super.shouldOverrideUrlLoading(webView, url);
			}
			return result;
		}

		@Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// The default implementation forwards main-frame errors to the older overload below,
			// so both callback paths end in the replacement page.
			super.onReceivedError(view, request, error);
		}

		@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Replaces the failed page with a minimal HTML page whose title is a fixed error
			// message. onReceivedTitle then puts that message into the toolbar.
			view.loadDataWithBaseURL(null, "<html><title>网页无法打开</title><body><h1></h1></body></html>", "text/html",
					"UTF-8", null);
		}
	}

	private void showExitDialog() {

		AlertDialog dialog = new AlertDialog(this, getString(R.string.dialog_exit_activity));
		// Only the OK button gets a listener here, so cancelling just closes the dialog and the
		// page stays open.
		dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialogInterface, int i) {
				exitWithResult();
			}
		});
		dialog.setBtnOkText(getString(R.string.dialog_exit_activity_ok));
		dialog.setBtnNgText(getString(R.string.dialog_exit_activity_cancel));
		dialog.show();

	}

	private void exitWithResult() {
		// RESULT_OK lets a caller that used startActivityForResult tell a completed flow from a
		// plain back-out.
		this.setResult(RESULT_OK);
		finish();

	}
}
