/*
 * Hosts a WebView that loads the URL given in the map_url extra, with JavaScript, DOM storage and
 * geolocation turned on so the map page can run and find the user's position. The back key steps
 * back through the page history and leaves the screen only once that history is empty; the
 * toolbar's up arrow always closes it. The WebView is kept in a field so onKeyDown and onDestroy
 * can reach it, and onDestroy destroys it before the activity goes.
 */
package com.ellevan.jegotrip.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellevan.jegotrip.R;

/**
 * The map page: Google Maps (extra map_url) in a web view, opened once the country lookup
 * (api/ips/v1/country) answers map_state "1" or "2" (extra state_code).
 */
public class GoogleMapActivity extends BaseActionBarActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_main_toolbar);
        toolbar.setTitle(R.string.google_map_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        String mapUrl = getIntent().getStringExtra("map_url");
        mWebView = (WebView) findViewById(R.id.wv_google_map);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this view instead of handing
        // them to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Without map_url the view stays blank, since no address is loaded.
        if (!TextUtils.isEmpty(mapUrl)) {
            mWebView.loadUrl(mapUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
