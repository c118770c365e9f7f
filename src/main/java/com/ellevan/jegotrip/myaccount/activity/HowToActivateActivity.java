/*
 * Shows activation steps either in a WebView that loads an address from an intent extra or, when
 * that extra is missing or empty, as one of two fixed texts picked by a second extra. Both views
 * are in the layout; in the fallback case the WebView is hidden and the text shown.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;

/**
 * 如何激活: 显示订单或套餐的图文激活指南 (extra "url_key", 网页或图片地址); 没有时按套餐类型
 * (extra "is_lbo", "1" 为本地卡套餐) 显示默认步骤.
 */
public class HowToActivateActivity extends BaseActionBarActivity {

    /**
     * Intent extra keys, public so callers can build the intent.
     */
    public static final String EXTRA_URL = "url_key";
    public static final String EXTRA_TYPE = "is_lbo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_activate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.how_to_activate_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String url = getIntent().getStringExtra(EXTRA_URL);
        WebView webView = (WebView) findViewById(R.id.how_to_activate_web);
        if (!TextUtils.isEmpty(url)) {
            // With a WebViewClient set, links open inside this WebView instead of being handed to
            // a browser app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
            TextView guide = (TextView) findViewById(R.id.how_to_activate_text);
            guide.setVisibility(View.VISIBLE);
            // Any value other than "1", including a missing extra, gives the general guide.
            guide.setText("1".equals(getIntent().getStringExtra(EXTRA_TYPE))
                    ? R.string.how_to_activate_guide_local : R.string.how_to_activate_guide);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
