/*
 * Shows one help page in a WebView, taking the title from the "title" extra and the page name from
 * the "url" extra. When the "load_external_image" extra is true, the page is resolved against an
 * external help folder; otherwise it comes from the bundled helpList assets. Any exception while
 * choosing falls back to the assets. loadHelperPage loads the page only when its resolved path
 * stays inside the chosen folder. Clicked links open in the same WebView, and a swipe from the
 * left edge closes the screen.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SwipeBackActionBarActivity;

import java.io.File;
import java.io.IOException;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class HelperDetailActivity extends SwipeBackActionBarActivity {

	/** The mWebView. */
	private WebView mWebView;
	private SwipeBackLayout mSwipeBackLayout;
	private static final String TAG = "HelperDetailActivity";

	/** The mContext. */
	private Context mContext;

	private NetUtil mNetUtil;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_detail);
		SysApplication.getInstance().addActivity(this);
		Intent intent = getIntent();

		//title栏
		Toolbar toolbar = (Toolbar) findViewById(R.id.helper_detail_toolbar);
		TextView toolbarTitle = (TextView) findViewById(R.id.helper_detail_title);
		toolbarTitle.setText(intent.getExtras().getString("title"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);

		mContext = this;
		mNetUtil = new NetUtil(mContext);
		mWebView = (WebView) findViewById(R.id.helper_detail_webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		try {
			boolean isExternalImage = getIntent().getExtras().getBoolean(
					"load_external_image");
			if (isExternalImage) {
				String externalHelperHtmlFilePath = SysApplication
						.getExternalHelperHtmlFilePath(this);
				loadHelperPage("file://" + externalHelperHtmlFilePath,
						intent.getExtras().getString("url"));
			} else {
				loadHelperPage("file:///android_asset/helpList/",
						intent.getExtras().getString("url"));
			}
		} catch (Exception e) {
			loadHelperPage("file:///android_asset/helpList/",
					intent.getExtras().getString("url"));
		}
		// Returning true after loadUrl keeps clicked links in this WebView instead of handing them
		// to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mSwipeBackLayout = getSwipeBackLayout();
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	private void loadHelperPage(String baseUrl, String name) {
		String url = baseUrl + name;
		String basePath = Uri.parse(baseUrl).getPath();
		String path = Uri.parse(url).getPath();
		// A URI without a path loads nothing.
		if (basePath == null || path == null) {
			return;
		}
		try {
			String base = new File(basePath).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Canonical paths drop the trailing slash, so a separator is added back; without it a
			// sibling folder such as helpList2 would also match.
			String prefix = basePath.endsWith("/") ? base + File.separator
					: base;
			if (target.startsWith(prefix)) {
				mWebView.loadUrl(url);
			}
		} catch (IOException e) {
			// page cannot be resolved
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The event is recorded before finish() so the back action is logged.
			RecordEventForMob.recordNetworkEvent("btn_helpdeskdetail_back", mNetUtil,
					mContext);
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
