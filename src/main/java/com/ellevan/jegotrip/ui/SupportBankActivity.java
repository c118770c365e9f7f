/*
 * Shows the page at JegoTripApi.SUPPORT_BANK_URL in a WebView with JavaScript enabled. The screen
 * closes through the toolbar back arrow or a swipe from the left edge, and the back arrow records
 * an analytics event first.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SwipeBackActionBarActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SupportBankActivity extends SwipeBackActionBarActivity {

	private WebView web_serviceProtocol;
	private Context mContext;
	private NetUtil mNetUtil;
	private SwipeBackLayout mSwipeBackLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support_bank);
		SysApplication.getInstance().addActivity(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.support_bank_toolBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);// 左上角的图标
		mContext = this;
		mNetUtil = new NetUtil(mContext);
		web_serviceProtocol = (WebView) findViewById(R.id.support_bank_webView);
		WebSettings settings = web_serviceProtocol.getSettings();
		settings.setJavaScriptEnabled(true);
		web_serviceProtocol.loadUrl(JegoTripApi.SUPPORT_BANK_URL);
		// Every link the page follows is loaded back into this same WebView and reported as
		// handled by returning true, so navigation stays inside this screen.
		web_serviceProtocol.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
        mSwipeBackLayout = getSwipeBackLayout();
        // Only a swipe starting at the left edge triggers the swipe-back gesture provided by
        // SwipeBackActionBarActivity.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home records an event, finishes and returns true. Other items go to the base class, and
		// its result is returned.
		boolean flag = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				RecordEventForMob.recordEvent("btn_support_bank_back",mNetUtil,mContext);
				finish();
				break;
			default:
				flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

}
