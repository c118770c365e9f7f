/*
 * Shows the legal notice screen: it inflates its layout, registers with SysApplication and loads a
 * fixed web page into its WebView, handled by a LegalNoticeWebViewClient bound to this activity.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;

/**
 * 法律声明 
 *
 */
public class LegalNoticeActivity extends BaseActionBarActivity {

    private static final String TAG = "LegalNoticeActivity";
    private WebView mWebView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_notice);
        SysApplication.getInstance().addActivity(this);
        mWebView = (WebView) findViewById(R.id.legal_notice_web);
		mWebView.loadUrl("http://baidu.com");
		mWebView.setWebViewClient(new LegalNoticeWebViewClient(this));
    }
    
    
}
