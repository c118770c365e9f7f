/*
 * Shows one of three legal pages in a WebView, chosen by the intent extra "webView_content".
 * "service_contract_entry", "privacy_service_contract" and "privacy_service_use" each map to a
 * JegoTripApi URL and a title; any other value loads nothing and leaves the title as laid out.
 * Links followed inside the page open in the same WebView. The toolbar's up arrow records an event
 * and then finishes; a swipe from the left edge also goes back.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SwipeBackActionBarActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class ServiceContractActivity extends SwipeBackActionBarActivity {
    private static final String TAG = "ServiceContractActivity";

    private WebView mWebView;
    private TextView mContractTitle;
    private Context mContext;
    private SwipeBackLayout mSwipeBackLayout;
    private NetUtil mNetUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_contract);
        SysApplication.getInstance().addActivity(this);
        // The layout's own toolbar becomes the action bar, with only the up arrow shown and the
        // custom title view used for text.
        Toolbar contractToolbar = (Toolbar) findViewById(R.id.service_contract_toolbar);
        setSupportActionBar(contractToolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mContext = this;
        // Only used to record the back-button event in onOptionsItemSelected.
        mNetUtil = new NetUtil(mContext);
        mWebView = (WebView) findViewById(R.id.service_contract_webView);
        WebSettings webSettings = mWebView.getSettings();
        // Together with setUseWideViewPort below, pages are laid out at their own viewport width
        // and zoomed out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Fixes text zoom at 100 percent, so page text keeps its own size.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        mContractTitle = (TextView) findViewById(R.id.service_contract_title);
        // The page is picked by the exact string in the extra. Matching is case-sensitive.
        Bundle extra = getIntent().getExtras();
        if (extra.getString("webView_content").equals("service_contract_entry")) {
            mWebView.loadUrl(JegoTripApi.SERVICE_CONTRACT_URL);
            mContractTitle.setText(getString(R.string.service_contract));
        } else if (extra.getString("webView_content").equals("privacy_service_contract")) {
            mWebView.loadUrl(JegoTripApi.PRIVACY_CONTRACT_URL);
            mContractTitle.setText(getString(R.string.privacy_contrect));
        } else if (extra.getString("webView_content").equals("privacy_service_use")) {
            mWebView.loadUrl(JegoTripApi.PRIVACY_USE_URL);
            mContractTitle.setText(getString(R.string.privacy_contrect_use));
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // If the swipe layout cannot be set up, the error is printed and the screen still works
        // without swipe-back.
        try {
            mSwipeBackLayout = getSwipeBackLayout();
            mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The event is recorded before finishing, so it is sent while the context is still
                // alive.
                RecordEventForMob.recordEvent("btn_service_contract_back", mNetUtil, mContext);
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
