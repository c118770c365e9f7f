/*
 * Sets up a toolbar with a back arrow, then loads the page into a WebView whose client keeps every
 * followed link inside that same view. The back arrow records a tap event before finishing the
 * activity. The activity is registered with SysApplication when it is created.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.util.NetUtil;
import com.ellevan.jegotrip.util.RecordEventForMob;
import com.ellevan.jegotrip.view.SwipeBackActionBarActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Shows the page at JegoTripApi.PAY_AGREEMENT_URL in a WebView. A swipe from the left edge closes it.
 */
public class PayDealActivity extends SwipeBackActionBarActivity {

    private Context mContext;
    private NetUtil mNetUtil;
    private SwipeBackLayout mSwipeBackLayout;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deal);
        SysApplication.getInstance().addActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.pay_deal_toolbar);
        mWebView = (WebView) findViewById(R.id.pay_deal_webView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black);
        mContext=this;
        // mNetUtil is only passed to the event recorder when the back arrow is tapped.
        mNetUtil=new NetUtil(mContext);
        mWebView.loadUrl(JegoTripApi.PAY_AGREEMENT_URL);
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL in this view and returning true keeps followed links inside this
                // WebView instead of handing them to another app.
                view.loadUrl(url);

                return true;
            }
        });
        mSwipeBackLayout = getSwipeBackLayout();
        // Only the left edge starts the swipe-back gesture.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // Only the home arrow is handled here; any other item falls through to the superclass
        // result.
        switch(item.getItemId()) {
            case android.R.id.home:
                RecordEventForMob.recordNetworkEvent("btn_service_contract_back",mNetUtil,mContext);
                finish();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

}
