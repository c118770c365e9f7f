/*
 * Hosts one web page under a toolbar with an up arrow. The URL comes from the intent, and a
 * missing or empty one finishes the screen immediately.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;

/**
 * The registration promotion page a new user is shown after choosing a nickname (extra
 * "active_url"), in a plain web view with JavaScript; without a URL the screen closes.
 */
public class RegistActWebview extends BaseActionBarActivity {
    public static final String EXTRA_URL = "active_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_act_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.regist_act_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            // Returning here skips the web view setup, so nothing is loaded for an empty URL.
            return;
        }
        WebView webView = (WebView) findViewById(R.id.regist_act_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this web view instead of
        // handing them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen; it does not navigate to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
